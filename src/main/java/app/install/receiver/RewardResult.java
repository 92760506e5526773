package app.install.receiver;

/**
 * The answer to a reward request: a result code or status of 1 means the reward was granted.
 */
public class RewardResult {
    public int resultCode;
    public int status;

    public RewardResult(int resultCode, int status) {
        this.resultCode = resultCode;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

/*
 * User profile mapped by Gson from snake_case JSON keys onto camelCase fields and passed between
 * components as a Parcelable. userId, invitationCode, deviceId and appId are final; the other
 * fields can be updated in place. equals and hashCode cover all thirteen fields, so changing any
 * mutable field changes both results, and an instance held in a hash-based collection should not
 * be edited there. The parcel layout is positional, so writeToParcel, createFromParcel and the
 * constructor's parameter order must change together.
 */
package app.common;

import android.annotation.SuppressLint;
import android.os.Parcel;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("ParcelCreator")
public final class UserInfo implements android.os.Parcelable {
    /**
     * JSON key "id" lands here, not in a field named id.
     */
    @com.google.gson.annotations.SerializedName(value = "id")
    public final int userId;

    @com.google.gson.annotations.SerializedName(value = "weixin_id")
    public String weixinId;

    @com.google.gson.annotations.SerializedName(value = "avatar")
    public String avatar;

    /**
     * JSON key "sex" is read into gender as a plain int; its values are not interpreted in this
     * class.
     */
    @com.google.gson.annotations.SerializedName(value = "sex")
    public int gender;

    @com.google.gson.annotations.SerializedName(value = "nickname")
    public String nickname;

    @com.google.gson.annotations.SerializedName(value = "invitation_code")
    public final String invitationCode;

    /**
     * Timestamps stay as raw strings, and this class does no parsing or format check on them.
     */
    @com.google.gson.annotations.SerializedName(value = "created_at")
    public String createdAt;

    @com.google.gson.annotations.SerializedName(value = "updated_at")
    public String updatedAt;

    @com.google.gson.annotations.SerializedName(value = "status")
    public int status;

    @com.google.gson.annotations.SerializedName(value = "last_active_time")
    public String lastActiveTime;

    @com.google.gson.annotations.SerializedName(value = "device_id")
    public final String deviceId;

    @com.google.gson.annotations.SerializedName(value = "app_id")
    public final int appId;

    @com.google.gson.annotations.SerializedName(value = "phone")
    public String phone;

    public UserInfo(int userId, String weixinId, String avatar, int gender, String nickname, String invitationCode, String createdAt, String updatedAt, int status, String lastActiveTime, String deviceId, int appId, String phone) {
        this.userId = userId;
        this.weixinId = weixinId;
        this.avatar = avatar;
        this.gender = gender;
        this.nickname = nickname;
        this.invitationCode = invitationCode;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.status = status;
        this.lastActiveTime = lastActiveTime;
        this.deviceId = deviceId;
        this.appId = appId;
        this.phone = phone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserInfo)) return false;
        UserInfo userInfo = (UserInfo) o;
        // Ints compare directly and strings go through areEqual, which treats two nulls as equal,
        // so partly filled profiles can still match.
        return userId == userInfo.userId &&
                Intrinsics.areEqual(weixinId, userInfo.weixinId) &&
                Intrinsics.areEqual(avatar, userInfo.avatar) &&
                gender == userInfo.gender &&
                Intrinsics.areEqual(nickname, userInfo.nickname) &&
                Intrinsics.areEqual(invitationCode, userInfo.invitationCode) &&
                Intrinsics.areEqual(createdAt, userInfo.createdAt) &&
                Intrinsics.areEqual(updatedAt, userInfo.updatedAt) &&
                status == userInfo.status &&
                Intrinsics.areEqual(lastActiveTime, userInfo.lastActiveTime) &&
                Intrinsics.areEqual(deviceId, userInfo.deviceId) &&
                appId == userInfo.appId &&
                Intrinsics.areEqual(phone, userInfo.phone);
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order that equals lists them, each step being result = 31
        // * result + part, with a null string adding 0. Int overflow simply wraps around.
        int result = userId;
        result = 31 * result + (weixinId != null ? weixinId.hashCode() : 0);
        result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
        result = 31 * result + gender;
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + (invitationCode != null ? invitationCode.hashCode() : 0);
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + (updatedAt != null ? updatedAt.hashCode() : 0);
        result = 31 * result + status;
        result = 31 * result + (lastActiveTime != null ? lastActiveTime.hashCode() : 0);
        result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
        result = 31 * result + appId;
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // This text is not JSON. Labels such as nickName and createdDate differ from the JSON
        // keys, so the output suits logs only.
        return "UserInfo(" +
                "id=" + userId +
                ", weixinId=" + weixinId +
                ", avatar=" + avatar +
                ", gender=" + gender +
                ", nickName=" + nickname +
                ", invitationCode=" + invitationCode +
                ", createdDate=" + createdAt +
                ", updatedDate=" + updatedAt +
                ", status=" + status +
                ", lastActiveTime=" + lastActiveTime +
                ", deviceId=" + deviceId +
                ", appId=" + appId +
                ", phone=" + phone +
                ")";
    }

    /**
     * Android locates this static field by name when unparceling a UserInfo.
     */
    @androidx.annotation.NonNull
    public static final android.os.Parcelable.Creator<UserInfo> CREATOR = new UserInfo.UserInfoCreator();

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@androidx.annotation.NonNull Parcel parcel, int flag) {
        // Write order is int, two strings, int, four strings, int, two strings, int, string;
        // createFromParcel reads this same sequence.
        parcel.writeInt(userId);
        parcel.writeString(weixinId);
        parcel.writeString(avatar);
        parcel.writeInt(gender);
        parcel.writeString(nickname);
        parcel.writeString(invitationCode);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
        parcel.writeInt(status);
        parcel.writeString(lastActiveTime);
        parcel.writeString(deviceId);
        parcel.writeInt(appId);
        parcel.writeString(phone);
    }

    public static final class UserInfoCreator implements android.os.Parcelable.Creator<UserInfo> {
        @Override
        public UserInfo createFromParcel(@androidx.annotation.NonNull android.os.Parcel in) {
            // Each read fills the next constructor parameter, so reads must line up one-to-one
            // with the writes. A single mismatch shifts every value read after it.
            return new UserInfo(
                    in.readInt(),
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    in.readString()
            );
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    }
}

/*
 * Generic pair of two values held in final fields, with value-based equality. equals matches only
 * another Pair of the exact same class and compares each field null-safely. hashCode mixes both
 * field hashes, treating null as 0, and toString prints both fields.
 */
package app.util2;

/**
 * @more Pair<Integer, String> pair = new Pair<Integer, String>(123, "Integer int String");
 * @more System.out.println(pair.toString());
 */
public final class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A paramA, B paramB) {
        this.first = paramA;
        this.second = paramB;
    }

    public boolean equals(Object paramObject) {
        if (this == paramObject)
            return true;
        if (paramObject == null)
            return false;
        // Uses exact class comparison rather than instanceof, and since the class is final, only
        // another Pair can be equal.
        if (getClass() != paramObject.getClass())
            return false;
        // The cast is raw, so fields of different type arguments are compared through their own
        // equals.
        Pair localPair = (Pair) paramObject;
        if (this.first == null) {
            if (localPair.first != null)
                return false;
        } else if (!this.first.equals(localPair.first))
            return false;
        if (this.second == null) {
            if (localPair.second != null)
                return false;
        } else if (!this.second.equals(localPair.second))
            return false;
        return true;
    }

    public int hashCode() {
        int i = 31;
        int j = 0;
        if (this.first != null)
            j = this.first.hashCode();
        // Gives 31 * (hash(first) + 31) + hash(second), and int overflow wraps silently; for
        // example, null and a second with hash 5 give 31 * 31 + 5 = 966.
        int k = 31 * (j + i);
        Object localObject = this.second;
        int m = 0;
        if (localObject != null)
            m = this.second.hashCode();
        return k + m;
    }

    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        // For example, a pair of "a" and null prints as "first = a , second = null".
        localStringBuilder.append("first = ").append(this.first).append(" , second = ").append(this.second);
        return localStringBuilder.toString();
    }
}

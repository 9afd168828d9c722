/*
 * Keyed entry holding a status, a token and an absolute expiry in epoch milliseconds. isValid is
 * true only while expireTime is later than the current clock, and reset sets the expiry to 0 so
 * the entry reads as expired at once.
 */
package unnamed;

class ExpiringEntry {
    String key;
    int status;
    String token;
    long expireTime;

    ExpiringEntry(String key) {
        this.key = key;
    }

    void setToken(String token) {
        this.token = token;
    }

    boolean isValid() {
        return expireTime > System.currentTimeMillis();
    }

    void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    void reset() {
        this.expireTime = 0;
    }

    void setStatus(int status) {
        this.status = status;
    }
}

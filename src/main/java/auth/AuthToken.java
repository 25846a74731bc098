/*
 * Immutable pair of a token string and its expiry, both fixed at construction. Nothing here checks
 * whether the expiry has passed.
 */
package auth;

/**
 * An auth token handed to the AGConnect configuration by AuthTokenProvider / AuthIdProvider:
 * the token text and its expiry (epoch ms).
 */
public class AuthToken {

    private final String token;
    private final long expiration;

    public AuthToken(String token, long expiration) {
        this.token = token;
        this.expiration = expiration;
    }

    public String getTokenString() {
        return token;
    }

    public long getExpiration() {
        return expiration;
    }
}

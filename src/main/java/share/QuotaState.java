/*
 * Three constants for a quota's state: remaining, exhausted or unlimited.
 */
package share;

public enum QuotaState {
    QUOTA_REMAINING,
    QUOTA_EXHAUSTED,
    UNLIMITED
}

/*
 * Unchecked wrapper that keeps the original failure as its cause, so callers need not declare it.
 */
package errors;

/**
 * Unchecked wrapper for any failure while discovering or creating a startup component.
 */
public final class ComponentException extends RuntimeException {
    public ComponentException(Throwable cause) {
        super(cause);
    }
}

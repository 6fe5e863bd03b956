package quanorio;

/**
 * An exception for the NBT API
 *
 */
public class NbtApiException extends RuntimeException {

    private static final long serialVersionUID = -993309714559452334L;

    /**
     * Creates a new NbtApiException without a message
     */
    public NbtApiException() {
    }

    /**
     * Creates a new NbtApiException
     *
     * @param message            The exception message
     * @param cause              The cause of the exception
     * @param enableSuppression  Whether or not suppression is enabled
     * @param writableStackTrace Whether or not the stack trace should be writable
     */
    public NbtApiException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    /**
     * Creates a new NbtApiException
     *
     * @param message The exception message
     * @param cause   The cause of the exception
     */
    public NbtApiException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Creates a new NbtApiException
     *
     * @param message The exception message
     */
    public NbtApiException(String message) {
        super(message);
    }

    /**
     * Creates a new NbtApiException
     *
     * @param cause The cause of the exception
     */
    public NbtApiException(Throwable cause) {
        super(cause);
    }

}

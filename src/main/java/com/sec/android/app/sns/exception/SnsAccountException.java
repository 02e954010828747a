package com.sec.android.app.sns.exception;

/**
 *	Exception happened in SnsAccount operation.
 */
public class SnsAccountException extends SnsException {

	/**
	 * A fixed serial version keeps serialized instances loadable as the class changes. Changing it
	 * makes previously serialized forms fail to load. The class is not final and can be extended.
	 */
	private static final long serialVersionUID = 6742756129358702035L;

	/**
     * Constructs a new {@code SnsAccountException} instance with {@code null} as its
     * detail message.
     */
    public SnsAccountException() {
    	super();
    }
    
    /**
     * Constructs a new {@code SnsAccountException} instance with the given detail message and cause.
     * 
     * @param detailMessage the detail message for this exception.
     * @param throwable the cause of this exception. May be {@code null}.
     */
    public SnsAccountException(String detailMessage, Throwable throwable) {
    	super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code SnsAccountException} instance with the given detail message.
     * 
     * @param detailMessage the detail message for this exception.
     * 
     */
    public SnsAccountException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code SnsAccountException} instance with the given cause.
     * 
     * @param throwable the cause of this exception. May be {@code null}.
     */
    public SnsAccountException(Throwable throwable) {
        super(throwable);
    }
    
}

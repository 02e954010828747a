package com.sec.android.app.sns.exception;

/**
 *	Exception happened in SNS operation.
 */
public class SnsException extends Exception{
	
	/**
	 * This is a checked base type. Catching SnsException also catches every subtype in this
	 * package. A fixed serial version keeps older serialized forms loadable.
	 */
	private static final long serialVersionUID = 495507383179891180L;

	/**
     * Constructs a new {@code SnsException} instance with {@code null} as its
     * detail message.
     */
    public SnsException() {
    	super();
    }
    
    /**
     * Constructs a new {@code SnsException} instance with the given detail message and cause.
     * 
     * @param detailMessage the detail message for this exception.
     * @param throwable the cause of this exception. 
     */
    public SnsException(String detailMessage, Throwable throwable) {
    	super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code SnsException} instance with the given detail message.
     * 
     * @param detailMessage the detail message for this exception.
     * 
     */
    public SnsException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code SnsException} instance with the given cause.
     * 
     * @param throwable the cause of this exception.
     */
    public SnsException(Throwable throwable) {
        super(throwable);
    }
    
}

package com.sec.android.app.sns.exception;

/**
 * A checked subtype of SnsException, so a handler for SnsException also receives it. The
 * constructors only forward their arguments to the parent.
 */
public class SnsResponseHasNoItemException extends SnsException{

	/**
	 * Fixed so previously serialized instances still load after the class changes.
	 */
	private static final long serialVersionUID = 2875645346537854596L;

	/**
     * Constructs a new {@code SnsResponseHasNoItemException} instance with {@code null} as its
     * detail message.
     */
    public SnsResponseHasNoItemException() {
    	super();
    }
    
    /**
     * Constructs a new {@code SnsResponseHasNoItemException} instance with the given detail message and cause.
     * 
     * @param detailMessage the detail message for this exception.
     * @param throwable the cause of this exception. 
     */
    public SnsResponseHasNoItemException(String detailMessage, Throwable throwable) {
    	super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code SnsResponseHasNoItemException} instance with the given detail message.
     * 
     * @param detailMessage the detail message for this exception.
     * 
     */
    public SnsResponseHasNoItemException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code SnsResponseHasNoItemException} instance with the given cause.
     * 
     * @param throwable the cause of this exception.
     */
    public SnsResponseHasNoItemException(Throwable throwable) {
        super(throwable);
    }
    
}

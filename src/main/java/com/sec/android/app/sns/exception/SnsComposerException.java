package com.sec.android.app.sns.exception;

/**
 * Exception happened in SNS composer operation.
 */
public final class SnsComposerException extends SnsException{

	/**
	 * A fixed serial version keeps serialized instances loadable as the class changes. Changing it
	 * breaks loading of previously serialized forms. The class is final, so it cannot be extended
	 * further.
	 */
	private static final long serialVersionUID = -4217645495972686490L;

	/**
     * Constructs a new {@code SnsComposerException} instance with {@code null} as its
     * detail message.
     */
    public SnsComposerException() {
    	super();
    }
    
    /**
     * Constructs a new {@code SnsComposerException} instance with the given detail message and cause.
     * 
     * @param detailMessage the detail message for this exception.
     * @param throwable the cause of this exception. 
     */
    public SnsComposerException(String detailMessage, Throwable throwable) {
    	super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code SnsComposerException} instance with the given detail message.
     * 
     * @param detailMessage the detail message for this exception.
     * 
     */
    public SnsComposerException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code SnsComposerException} instance with the given cause.
     * 
     * @param throwable the cause of this exception.
     */
    public SnsComposerException(Throwable throwable) {
        super(throwable);
    }
}

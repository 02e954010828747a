/*
 * Holds the parameters of a friend search: a name, a start offset, a maximum count and a start
 * context, each read through a getter. toString writes them on one line for logging.
 */
package com.sec.android.app.sns.request;

public class SnsRequestFriendSearch extends SnsRequest {

    private String mName;
    private int mStartOffset;
    private int mMaxCount;
    private String mStartContext;

    /**
     * The only constructor is protected. It passes zeros to the superclass and sets no field, so a
     * new instance has null name and context and zero offset and count.
     */
    protected SnsRequestFriendSearch() {
        super(0, 0, 0);
        // nothing to do
    }

    /**
     * @return the mName
     */
    public String getName() {
        return mName;
    }

    /**
     * @return the mStartOffset
     */
    public int getStartOffset() {
        return mStartOffset;
    }

    /**
     * @return the mMaxCount
     */
    public int getMaxCount() {
        return mMaxCount;
    }

    /**
     * @return the mStartContext
     */
    public String getStartContext() {
        return mStartContext;
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append(this.getClass().getName());
        strBuilder.append(": nName = [" + mName + "]");
        strBuilder.append("mStartOffset = [" + mStartOffset + "]");
        strBuilder.append(",mMaxCount = [" + mMaxCount + "]");
        strBuilder.append(",mStartContext = [" + mStartContext + "]");

        return strBuilder.toString();
    }
}

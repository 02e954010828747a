/*
 * Immutable holder for paging input: a start offset, a maximum count and a start context string.
 * The constructor sets all three and the getters only read them back.
 */
package com.sec.android.app.sns.request.data;

/**
 * Holds the same offset, count and context paging fields as SnsRequestScheduleRetrieve.
 * startContext is kept as given.
 */
public class SnsRequestDataListParams
{
	private int mStartOffset;
	private int mMaxCount;
	private String mStartContext;

	public SnsRequestDataListParams(int startOffset, int maxCount, String startContext)

	{
		mStartOffset = startOffset;
		mMaxCount = maxCount;
		mStartContext = startContext;

	}

	public int getStartOffset()
	{

		return mStartOffset;
	}

	public int getMaxCount()
	{

		return mMaxCount;
	}

	public String getStartContext()
	{

		return mStartContext;
	}
}

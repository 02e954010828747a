/*
 * Maps a numeric request id to a new content handler for that response type. Ids 0–3, 4–5, 6–7,
 * 8–9, 10–13, 14, 15–17, 18–23, 24, 25, 26 and 27 each select one handler class. Every other id,
 * negatives included, yields null. Each call builds a fresh handler, so every parse begins with
 * its own handler object.
 */
package com.sec.android.app.sns.xml.parser;

public final class SnsXmlParserContentHandlerFactory 
{
	/**
	 * The ranges do not overlap, so testing 14 before 10–13 gives the same result as ascending
	 * order; for example 12 fails every test up to the 10–13 range and gets the message handler.
	 */
	public SnsXmlParserContentHandler newContentHandler(int nRequestType)
	{
		// AUTHENTICATION
		if( nRequestType >= 0
			&&
			nRequestType <= 3)
		{
			return new SnsXmlParserAuthContentHandler();
		}
		//ACTIVITY
		else if( nRequestType == 4
				 ||
				 nRequestType == 5)
		{
			return new SnsXmlParserActivityContentHandler();
		}

		//COMMENT
		else if( nRequestType >= 6
				 &&
				 nRequestType <= 7)
		{
			return new SnsXmlParserCommentContentHandler();
		}

		//FRIEND
		else if( nRequestType >= 8
				 &&
				 nRequestType <= 9)
		{
			return new SnsXmlParserFriendContentHandler();
		}
		// NOTIFICATION
		else if( nRequestType == 14 )
		{
			return new SnsXmlParserNotificationContentHandler();
		}

		// MESSAGE
		else if( nRequestType >= 10
				 &&
				 nRequestType <= 13 )
		{
			return new SnsXmlParserMessageContentHandler();
		}

		//PEOPLE
		else if( nRequestType >= 15
				 &&
				 nRequestType <= 17)
		{
			return new SnsXmlParserPeopleContentHandler();
		}

		//PHOTO
		else if( nRequestType >= 18
				 &&
				 nRequestType <= 23)
		{
			return new SnsXmlParserPhotoContentHandler();
		}

		//SCHEDULE
		else if( nRequestType == 24)
		{
			return new SnsXmlParserScheduleContentHandler();
		}
		//LINK
		else if( nRequestType == 25)
		{
			return new SnsXmlParserLinkContentHandler();
		}
		//SNSGATEWAY
		else if(nRequestType == 26)
		{
			return new SnsXmlParserSnsGatewayContentHandler();
		}
		//OAUTH
		else if(nRequestType == 27)
		{
				return new SnsXmlParserOAuthContentHandler();
		}

		else
		{
			// SnsXmlParser.parse ends in a caught exception for this null and reports false.
			return null;
		}
	}

}

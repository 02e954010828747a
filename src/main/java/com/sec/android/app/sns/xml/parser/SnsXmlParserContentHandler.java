/*
 * Turns SAX element events into a tree of SnsXmlParsedData nodes. It keeps mTagStack of tag
 * numbers and mDataStack of nodes so that index i of each describes the same open element.
 * getTagEnum and getAttrEnum map names to numbers by binary search, and doesTagHaveBindParseFunc
 * and invokeParseTagMethod route a start tag's number to its parse method. A parse method checks
 * the tag one below the top of mTagStack, casts the top data node to the matching owner, builds a
 * node from the attributes, links it in and pushes one data entry. parseResponse must run first,
 * while mParsedData is null; parseCDATA later adds text to nodes already pushed.
 */
package com.sec.android.app.sns.xml.parser;

import android.util.Log;

import com.sec.android.app.sns.SnsService;
import com.sec.android.app.sns.type.SnsXmlParserAttribute;
import com.sec.android.app.sns.type.SnsXmlParserTag;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedData;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataActivity;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataActor;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataAddress;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataAlbum;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataApplication;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataAttachedPhoto;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataAttachment;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataAuth;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataAuthor;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataBase;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataComment;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataCommenter;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataCoverPhoto;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataEmail;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataErrSp;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataEvent;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataForwarder;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataFriend;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataInfo;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataLink;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataMainPhoto;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataMedia;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataMember;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataMessage;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataMood;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataNote;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataNotification;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataOwner;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataPeople;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataPhoneNum;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataPhoto;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataPhotoThumbnail;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataProfilePhoto;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataProperty;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataRSVP;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataReceiver;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataRemoteLoginInfo;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataResponseOnly;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataSchedule;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataSender;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataStatus;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataTag;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataTarget;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataThread;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataThumbnail;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataURL;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataUploadLocation;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataWork;

import java.util.Stack;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Abstract, and its constructor is package-private, so only classes in this package can extend it.
 * It overrides none of the DefaultHandler callbacks itself. It offers the two stacks with their
 * push and pop helpers, the name lookups, the dispatch switch and one public parse method per
 * bound tag. All of these share the mutable fields below, so one instance serves one parse at a
 * time.
 */
public abstract class SnsXmlParserContentHandler extends DefaultHandler {

	/**
	 * Used both as the Log.isLoggable key in the constructor and as the tag of each Log.d call, so
	 * the debug traces follow the log level set for this tag.
	 */
	private static final String TAG = "SNS_PARSER";

	/**
	 * Root of the result handed out by getParsedData. parseResponse creates it. Afterwards, while
	 * its mDataType is 18, the first activity, album, comment, friend, message, notification,
	 * people, photo, schedule, target, thread or upload location replaces it, as do the first
	 * auth-type element and a link. Later siblings of a listed kind hang off that new root through
	 * mNext.
	 */
	protected SnsXmlParsedData mParsedData = null;

	/**
	 * Tag numbers of the open elements, innermost on top; parseCDATA reads its top two entries and
	 * the parse methods read the entry one below the top.
	 */
	protected Stack<Integer> mTagStack = null;
	/**
	 * Node for each open element, at the same index as its tag in mTagStack. Elements that build
	 * no node, or that are skipped, hold mParsedData here so the two stacks keep the same depth.
	 */
	protected Stack<SnsXmlParsedDataBase> mDataStack = null;

	// 97 means "no tag is being skipped"
	protected int mSkipParsingTag = 97;

	/**
	 * True only when both SnsService.mbIsLoggable and Log.isLoggable(TAG, Log.DEBUG) held at
	 * construction. Every debug log call in this class checks it first, so the log strings are not
	 * built when it is false.
	 */
	protected boolean mbIsLoggable = false;

	/**
	 * Starts with both stacks empty and no root. Assigning mParsedData and mSkipParsingTag here
	 * repeats the field initializers, so a change to either starting value must be made in both
	 * places or the constructor's value wins.
	 */
	SnsXmlParserContentHandler() {

		mParsedData = null;

		mTagStack = new Stack<Integer>();
		mDataStack = new Stack<SnsXmlParsedDataBase>();

		mSkipParsingTag = 97;

		// Log.isLoggable is consulted only here, so a log level changed after this handler is
		// built does not affect it.
		if (SnsService.mbIsLoggable && Log.isLoggable(TAG, Log.DEBUG)) {
			mbIsLoggable = true;
		} else {
			mbIsLoggable = false;
		}

	}

	/**
	 * Each parse method calls this exactly once per invocation, on its normal path and on its skip
	 * path alike. That single push keeps mDataStack as deep as mTagStack for parseCDATA's size
	 * check.
	 */
	protected void pushParsedData(SnsXmlParsedDataBase obj) {

		mDataStack.push(obj);

	}

	/**
	 * Stack.pop throws EmptyStackException when nothing is left, so an extra pop surfaces as that
	 * runtime exception rather than as a SAXException.
	 */
	protected SnsXmlParsedDataBase popParsedData() {

		return mDataStack.pop();

	}

	/**
	 * The int is boxed to Integer on the way in and unboxed again by popParsedTag.
	 */
	protected void pushParsedTag(int tag) {
		mTagStack.push(tag);
	}

	/**
	 * Like popParsedData, this throws EmptyStackException on an empty stack; the Integer is
	 * unboxed to the returned int.
	 */
	protected int popParsedTag() {
		return mTagStack.pop();
	}

	/**
	 * Returns the top of mDataStack without removing it. On an empty stack it returns null, where
	 * Stack.peek would throw EmptyStackException; callers such as parseActor turn that null into a
	 * SAXException.
	 */
	SnsXmlParsedDataBase getCurrentParsedData() {

		if (mDataStack.isEmpty())
			return null;

		return mDataStack.lastElement();

	}

	/**
	 * Returns true for exactly the tag numbers that have a case in invokeParseTagMethod, so a tag
	 * given a parse method must be added to both switches. The unknown-tag value 97 and any other
	 * number fall to default and give false.
	 */
	protected boolean doesTagHaveBindParseFunc(int tagEnum) throws SAXException {

		boolean bDoesTagHaveBindParseFunc = false;

		switch (tagEnum) {
		case 0:
		case 1:
		case 2:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 10:
		case 12:
		case 13:
		case 15:
		case 16:
		case 18:
		case 20:
		case 27:
		case 28:
		case 36:
		case 37:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:
		case 49:
		case 50:
		case 51:
		case 54:
		case 55:
		case 56:
		case 58:
		case 61:
		case 65:
		case 67:
		case 68:
		case 70:
		case 74:
		case 76:
		case 78:
		case 81:
		case 82:
		case 83:
		case 84:
		case 86:
		case 87:
		case 89:
		case 90:
		case 91:
		case 94:
		case 95:

			bDoesTagHaveBindParseFunc = true;

			break;

		default:
			break;
		}

		return bDoesTagHaveBindParseFunc;
	}

	// Calls the parse function bound to the given tag.
	protected void invokeParseTagMethod(int tagEnum, Attributes attributes)
			throws SAXException {

		// Each try/catch only rethrows the same SAXException, so every case acts as a plain call
		// whose failure propagates to the caller. A number without a case, such as 97, runs no
		// parse method and pushes nothing onto mDataStack. doesTagHaveBindParseFunc answers true
		// for exactly the numbers that do have a case.
		switch (tagEnum) {
		case 0:
			try {
				this.parseActivity(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 1:
			try {
				this.parseActor(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 2:
			try {
				this.parseAddress(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 4:
			try {
				this.parseAlbum(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 5:
			try {
				this.parseApplication(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 6:
			try {
				this.parseAttachedPhoto(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 7:
			try {
				this.parseAttachment(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 8:
			try {
				this.parseAuthor(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		// Tags 10, 15, 20, 45 and 89 go to parseCaption, parseContent, parseDescription, parseName
		// and parseText, which build no node; their text reaches the owning node through
		// parseCDATA.
		case 10:
			try {
				this.parseCaption(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 12:
			try {
				this.parseComment(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 13:
			try {
				this.parseCommenter(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 15:
			try {
				this.parseContent(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 16:
			try {
				this.parseCoverPhoto(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 18:
			try {
				this.parseCryptSessionKey(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 20:
			try {
				this.parseDescription(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 27:
			try {
				this.parseForwarder(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 28:
			try {
				this.parseFriend(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 36:
			try {
				this.parseInfo(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 37:
			try {
				this.parseLink(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 40:
			try {
				this.parseMainPhoto(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 41:
			try {
				this.parseMedia(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 42:
			try {
				this.parseMember(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 43:
			try {
				this.parseMessage(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 44:
			try {
				this.parseMood(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 45:
			try {
				this.parseName(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 49:
			try {
				this.parseNotification(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 50:
			try {
				this.parseOAuth(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 51:
			try {
				this.parseOwner(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 54:
			try {
				this.parsePeople(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 55:
			try {
				this.parsePersistKey(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 56:
			try {
				this.parsePhoneNum(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 58:
			try {
				this.parsePhoto(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 61:
			try {
				this.parsePhotoThumbnail(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 65:
			try {
				this.parseProfilePhoto(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 67:
			try {
				this.parseProperty(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 68:
			try {
				this.parseRSVP(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 70:
			try {
				this.parseReceiver(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 74:
			try {
				this.parseRemoteLoginInfo(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 76:
			// parseResponse is the one parse method that requires mParsedData to be null, so tag
			// 76 has to come before any other bound tag.
			try {
				this.parseResponse(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 78:
			try {
				this.parseSchedule(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 81:
			try {
				this.parseSender(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 82:
			try {
				this.parseServer(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 83:
			try {
				this.parseSessionKey(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 84:
			try {
				this.parseStatus(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 86:
			try {
				this.parseTag(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 87:
			try {
				this.parseTarget(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 89:
			try {
				this.parseText(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 90:
			try {
				this.parseThread(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 91:
			try {
				this.parseThumbnail(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 94:
			try {
				this.parseUploadLocation(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;
		case 95:
			try {
				this.parseWork(tagEnum, attributes);
			} catch (SAXException se) {
				throw se;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Returns the root as it currently stands. It is null until parseResponse has run, and after a
	 * list-building tag it is the first node of that list rather than the response object.
	 */
	public SnsXmlParsedData getParsedData() {

		return mParsedData;

	}

	// Binary search over the sorted tag names; 97 for an unknown tag.
	public int getTagEnum(String tag) {

		// Indices 0..96 of SnsXmlParserTag.NAME are searched, and those entries must be in
		// case-sensitive String.compareTo order for every name to be found. The value 97, one past
		// the last index searched, is the not-found result and also the value mSkipParsingTag
		// holds when nothing is skipped.
		int lowEnd = 0;
		int highEnd = 96;

		while (highEnd >= lowEnd) {
			// Example: the first probe is (0 + 96) / 2 = 48. If NAME[48] sorts after the tag,
			// highEnd becomes 47 and the next probe is 23; otherwise lowEnd becomes 49 and the
			// next probe is 72. Halving 97 candidates finds a name in at most 7 probes, and the
			// sum stays far from int overflow.
			int currentElem = (lowEnd + highEnd) / 2;
			// A null tag reaches String.compareTo(null), which throws NullPointerException.
			int cmp = SnsXmlParserTag.NAME[currentElem].compareTo(tag);
			if (cmp > 0) {
				highEnd = currentElem - 1;
			} else if (cmp < 0) {
				lowEnd = currentElem + 1;
			} else {
				return currentElem;
			}
		}

		// An unknown tag is logged only when debug logging was enabled at construction.
		if (mbIsLoggable)
			Log.d(TAG, "getTagEnum() : UNKNOWN TAG : [" + tag + "]");

		return 97;

	}

	// Binary search over the sorted attribute names; 177 for an unknown attribute.
	public int getAttrEnum(String attr) {

		// Indices 0..176 of SnsXmlParserAttribute.NAME are searched under the same ordering rule
		// as getTagEnum. The not-found value 177 has no case in any parse method's attribute
		// switch, so unknown attributes fall to default and are ignored.
		int lowEnd = 0;
		int highEnd = 176;

		while (highEnd >= lowEnd) {
			// Example: the first probe is (0 + 176) / 2 = 88. A miss to the left gives highEnd 87
			// and next probe 43; a miss to the right gives lowEnd 89 and next probe 132. With 177
			// candidates a name is found in at most 8 probes.
			int currentElem = (lowEnd + highEnd) / 2;
			int cmp = SnsXmlParserAttribute.NAME[currentElem]
					.compareTo(attr);
			if (cmp > 0) {
				highEnd = currentElem - 1;
			} else if (cmp < 0) {
				lowEnd = currentElem + 1;
			} else {
				return currentElem;
			}
		}

		if (mbIsLoggable)
			Log.d(TAG, "getAttrEnum() : UNKNOWN ATTRIBUTE : [" + attr + "]");

		return 177;

	}

	/**
	 * Joins text delivered in pieces, since SAX may split one run of character data across several
	 * characters() calls. Example: null then "Hel" gives "Hel", and "Hel" then "lo" gives "Hello".
	 * The null check keeps the first piece from becoming "nullHel", which plain concatenation
	 * would produce.
	 */
	private String appendString(String headStr, String tailStr) {

		if (headStr == null) {
			return tailStr;
		} else {
			return headStr + tailStr;
		}

	}

	// Stores character data passed from characters() into the node that owns the current tag.
	public void parseCDATA(String str, int length) throws SAXException {

		int tagStackSize = mTagStack.size();
		int dataStackSize = mDataStack.size();

		int currentTagIndex = tagStackSize - 1;
		int parentTagIndex = currentTagIndex - 1;

		SnsXmlParsedDataBase parentObj = null;

		// While mSkipParsingTag holds any tag other than 97, all text is dropped, whichever
		// element it belongs to; the log names the skipped tag.
		if (97 != mSkipParsingTag) {
			if (mbIsLoggable) {
				Log.d(TAG, "parseCDATA() : Now Skipping tag <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");
			}

		} else {
			// This is checked only when not skipping. Index i of both stacks must describe the
			// same element, because the owner node is fetched from mDataStack by an index taken
			// from mTagStack.
			if (tagStackSize != dataStackSize) {
				throw new SAXException("parseCDATA() : tagStackSize["
						+ tagStackSize + "] is not equal to dataStackSize["
						+ dataStackSize + "] !!!");
			}

			// With fewer than two open tags there is no parent index, so text at that depth raises
			// a SAXException instead of being dropped.
			if (parentTagIndex < 0) {
				throw new SAXException(
						"parseCDATA() : indexParent is invalid !!!");
			}

			// Only the two innermost tags choose the owner. Example: tags [76, 0, 15] (response,
			// activity and content, by their parse methods) give current 15 and parent 0. The text
			// is then appended to the mContent of the activity at mDataStack index 1.
			int currentTagEnum = mTagStack.get(currentTagIndex);
			int parentTagEnum = mTagStack.get(parentTagIndex);

			// A current and parent pair not handled below, or a current tag with no case, leaves
			// the text unstored without error.
			switch (currentTagEnum) {
			// Caption text is kept only under an attachment, tag 7 of parseAttachment.
			case 10:
				if (parentTagEnum == 7) {
					parentObj = mDataStack.get(parentTagIndex);
					((SnsXmlParsedDataAttachment) parentObj).mCaption = appendString(
							((SnsXmlParsedDataAttachment) parentObj).mCaption,
							str);
				}
				break;
			// Content text goes to the parent activity (0), comment (12), message (43), photo (58)
			// or schedule (78). The cast assumes the node at the parent index is of that type.
			case 15:
				switch (parentTagEnum) {
				case 0:
					parentObj = mDataStack.get(parentTagIndex);
					((SnsXmlParsedDataActivity) parentObj).mContent = appendString(
							((SnsXmlParsedDataActivity) parentObj).mContent,
							str);
					break;
				case 12:
					parentObj = mDataStack.get(parentTagIndex);
					((SnsXmlParsedDataComment) parentObj).mContent = appendString(
							((SnsXmlParsedDataComment) parentObj).mContent, str);
					break;
				case 43:
					parentObj = mDataStack.get(parentTagIndex);
					((SnsXmlParsedDataMessage) parentObj).mContent = appendString(
							((SnsXmlParsedDataMessage) parentObj).mContent, str);
					break;
				case 58:
					parentObj = mDataStack.get(parentTagIndex);
					((SnsXmlParsedDataPhoto) parentObj).mContent = appendString(
							((SnsXmlParsedDataPhoto) parentObj).mContent, str);
					break;
				case 78:
					parentObj = mDataStack.get(parentTagIndex);
					((SnsXmlParsedDataSchedule) parentObj).mContent = appendString(
							((SnsXmlParsedDataSchedule) parentObj).mContent, str);
					break;
				default:
					break;
				}
				break;
			// Description text goes to an album (4), an attachment (7) or a schedule (78).
			case 20:
				switch (parentTagEnum) {
				case 4:
					parentObj = mDataStack.get(parentTagIndex);
					((SnsXmlParsedDataAlbum) parentObj).mDescription = appendString(
							((SnsXmlParsedDataAlbum) parentObj).mDescription,
							str);
					break;
				case 7:
					parentObj = mDataStack.get(parentTagIndex);
					((SnsXmlParsedDataAttachment) parentObj).mDescription = appendString(
							((SnsXmlParsedDataAttachment) parentObj).mDescription,
							str);
					break;
				case 78:
					parentObj = mDataStack.get(parentTagIndex);
					((SnsXmlParsedDataSchedule) parentObj).mDescription = appendString(
							((SnsXmlParsedDataSchedule) parentObj).mDescription,
							str);
					break;
				default:
					break;
				}
				break;
			// Name text is kept only when the parent is an attachment.
			case 45:
				if (parentTagEnum == 7) {
					parentObj = mDataStack.get(parentTagIndex);
					((SnsXmlParsedDataAttachment) parentObj).mName = appendString(
							((SnsXmlParsedDataAttachment) parentObj).mName, str);
				}
				break;
			case 84:
				// the status text belongs to the status node itself
				parentObj = mDataStack.get(currentTagIndex);
				((SnsXmlParsedDataStatus) parentObj).mStatus = appendString(
						((SnsXmlParsedDataStatus) parentObj).mStatus, str);
				break;
			// Text tag 89 is stored only inside a mood (44), filling its mText.
			case 89:
				if (parentTagEnum == 44) {
					parentObj = mDataStack.get(parentTagIndex);
					((SnsXmlParsedDataMood) parentObj).mText = appendString(
							((SnsXmlParsedDataMood) parentObj).mText, str);
				}
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Adds one activity node. While mParsedData has data type 18, the activity is built by passing
	 * it to the constructor and becomes the root. If instead the node on top of mDataStack has
	 * type 18, mParsedData must be an activity list of type 0 and the new node goes after its
	 * tail. Example: for the second activity, head is the first one and lastNode is first.mLast,
	 * which is the first itself. So first.mLast and first.mNext both become the new node.
	 */
	public void parseActivity(int tagEnum, Attributes attributes)
			throws SAXException {

		if (mParsedData == null) {
			throw new SAXException("parseActivity() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataActivity headNode = null;
		SnsXmlParsedDataActivity lastNode = null;
		SnsXmlParsedDataActivity activity;

		if (mParsedData.mDataType == 18) {
			activity = new SnsXmlParsedDataActivity(mParsedData);
		} else {
			activity = new SnsXmlParsedDataActivity();

			SnsXmlParsedDataBase parentObj = getCurrentParsedData();
			if (parentObj == null) {
				throw new SAXException("parseActivity(): parentObj is NULL !!!");
			}

			// A top data node of type 18 is what marks a sibling at top level; the enclosing tag
			// is not consulted for that decision.
			if (((SnsXmlParsedData) parentObj).mDataType == 18) {
				// another activity at top level: append to the existing list
				if (mParsedData.mDataType != 0) {
					throw new SAXException(
							"parseActivity(): UnExpected mParsedData.mDataType !!!");
				}

				headNode = (SnsXmlParsedDataActivity) mParsedData;
				lastNode = headNode.mLast;
			}
		}

		if (activity == null) {
			throw new SAXException("parseActivity(): activity is NULL !!!");
		}

		if (headNode == null) {
			headNode = activity;
		}
		// Only the head's mLast is updated, so it always names the newest node and later appends
		// take one step instead of a walk down mNext.
		headNode.mLast = activity;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 0:
					// Long.parseLong throws NumberFormatException for a non-numeric or
					// out-of-range value. That exception is unchecked, so it leaves this handler
					// as is rather than wrapped in a SAXException.
					activity.mActTime = Long.parseLong(attrValue);
					break;
				case 20:
					activity.mCommentSubID = attrValue;
					break;
				case 21:
					activity.mCommentTargetID = attrValue;
					break;
				case 22:
					activity.mCommentType = attrValue;
					break;
				case 23:
					// Boolean.parseBoolean yields true only for "true" in any letter case; "1",
					// "yes" or a missing value give false.
					activity.mCommentable = Boolean.parseBoolean(attrValue);
					break;
				case 25:
					// Integer.parseInt accepts only values from -2147483648 to 2147483647, so
					// "3000000000" throws NumberFormatException.
					activity.mCommentsCount = Integer.parseInt(attrValue);
					break;
				case 31:
					activity.mCreateTime = Long.parseLong(attrValue);
					break;
				case 35:
					activity.mDeletable = Boolean.parseBoolean(attrValue);
					break;
				case 61:
					activity.mForwardable = attrValue;
					break;
				case 76:
					activity.mID = attrValue;
					break;
				case 79:
					activity.mIconURL = attrValue;
					break;
				case 125:
					activity.mRecommendable = Boolean.parseBoolean(attrValue);
					break;
				case 126:
					activity.mRecommendsCount = Integer.parseInt(attrValue);
					break;
				case 138:
					activity.mSP = attrValue;
					break;
				default:
					break;
				}
			}
		}

		// For the first activity lastNode is null and the node becomes the root; later ones hang
		// off the old tail.
		if (lastNode == null) {
			mParsedData = activity;
		} else {
			lastNode.mNext = activity;
		}

		// The activity itself is pushed, so child tags such as those handled by parseActor and
		// parseTag find it on top of mDataStack.
		pushParsedData(activity);

	}

	// Activity
	//
	public void parseActor(int tagEnum, Attributes attributes)
			throws SAXException {

		// Sets the single actor of the activity below it; a second actor tag in the same activity
		// replaces the first. The node is built only when the tag one below the top of mTagStack
		// is 0, parseActivity's tag.
		if (mParsedData == null) {
			throw new SAXException("parseActor() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseActor() : parentObj is NULL !!!");
		}

		// Needs at least two entries on mTagStack, since Vector.get throws
		// ArrayIndexOutOfBoundsException for index -1. The entry is read as the tag whose node
		// sits on top of mDataStack, and the cast below relies on that pairing.
		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 0:

			SnsXmlParsedDataActivity activity = (SnsXmlParsedDataActivity) parentObj;

			SnsXmlParsedDataActor actor = new SnsXmlParsedDataActor();
			if (actor == null) {
				throw new SAXException("parseActor(): actor is NULL !!!");
			}

			if (attributes != null) {

				int tagAttrCount = attributes.getLength();

				for (int i = 0; i < tagAttrCount; i++) {
					String attrName = attributes.getLocalName(i);
					String attrValue = attributes.getValue(i);

					int attrEnum = getAttrEnum(attrName);

					switch (attrEnum) {
					// Attribute 41 gives the display name, 76 the id and 162 the type; these
					// numbers carry the same meaning in the other parse methods' switches.
					case 41:
						actor.mDisplayName = attrValue;
						break;
					case 76:
						actor.mID = attrValue;
						break;
					case 162:
						actor.mType = attrValue;
						break;
					default:
						break;
					}
				}
			}

			if (activity != null) {

				activity.mActor = actor;
			}

			// The actor is pushed so that a profile photo inside it, case 1 in parseProfilePhoto,
			// finds it on top.
			pushParsedData(actor);

			break;
		default:
			// The element is out of place. Its tag is recorded in mSkipParsingTag, which makes
			// parseCDATA drop text, and mParsedData is pushed as a placeholder so mDataStack still
			// gains one entry for this element.
			mSkipParsingTag = 1;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseActor : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);
			break;
		}

	}

	// Info / Schedule
	//
	public void parseAddress(int tagEnum, Attributes attributes)
			throws SAXException {

		// Appends an address to the list held by the info (tag 36) or the schedule (tag 78) on top
		// of mDataStack; any other placement is skipped with a placeholder push.
		if (mParsedData == null) {
			throw new SAXException("parseAddress() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseAddress() : parentObj is NULL !!!");
		}

		SnsXmlParsedDataAddress headNode = null;
		SnsXmlParsedDataAddress lastNode = null;

		SnsXmlParsedDataSchedule nodeContainsMe = null;
		SnsXmlParsedDataInfo infoContainsMe = null;

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 36:

			SnsXmlParsedDataInfo info = (SnsXmlParsedDataInfo) parentObj;

			// An existing list supplies its head and tail; an empty one records its owner so the
			// new node can become that owner's head.
			if (info.mAddress != null) {
				headNode = info.mAddress;
				lastNode = info.mAddress.mLast;
			} else {
				infoContainsMe = info;
			}

			break;

		case 78:

			SnsXmlParsedDataSchedule schedule = (SnsXmlParsedDataSchedule) parentObj;

			if (schedule.mAddress != null) {
				headNode = schedule.mAddress;
				lastNode = schedule.mAddress.mLast;
			} else {
				nodeContainsMe = schedule;
			}

			break;

		default:
			mSkipParsingTag = 2;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseAddress : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			return;
		}

		SnsXmlParsedDataAddress address = new SnsXmlParsedDataAddress();
		if (address == null) {
			throw new SAXException("parseAddress(): address is NULL !!!");
		}

		if (headNode == null) {
			headNode = address;
		}
		// The new node becomes the tail recorded in the head's mLast.
		headNode.mLast = address;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 18:
					address.mCity = attrValue;
					break;
				case 38:
					address.mDetail = attrValue;
					break;
				case 176:
					address.mZipCode = attrValue;
					break;
				case 175:
					address.mZip = attrValue;
					break;
				default:
					break;
				}

			}
		}

		// Example: the first address of an info becomes its own head, gets its own mLast set to
		// itself, and is stored as info.mAddress. A second address finds head = first and lastNode
		// = first, sets first.mLast to itself, and is linked as first.mNext.
		if (lastNode == null) {

			if (nodeContainsMe != null) {
				nodeContainsMe.mAddress = address;
			} else if (infoContainsMe != null) {
				infoContainsMe.mAddress = address;
			}

		} else {

			lastNode.mNext = address;
		}

		// Pushed so mDataStack gains this element's entry; parseCDATA has no case that stores text
		// into an address.
		pushParsedData(address);

	}

	/**
	 * Uses the same root-or-append scheme as parseActivity, but mParsedData must have type 1 when
	 * appending at top level. The album is pushed so a cover photo (case 4 in parseCoverPhoto) and
	 * description text find it.
	 */
	public void parseAlbum(int tagEnum, Attributes attributes)
			throws SAXException {

		if (mParsedData == null) {
			throw new SAXException("parseAlbum() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataAlbum headNode = null;
		SnsXmlParsedDataAlbum lastNode = null;
		SnsXmlParsedDataAlbum album;

		if (mParsedData.mDataType == 18) {
			album = new SnsXmlParsedDataAlbum(mParsedData);
		} else {
			album = new SnsXmlParsedDataAlbum();

			SnsXmlParsedDataBase parentObj = getCurrentParsedData();

			if (parentObj == null) {
				throw new SAXException("parseAlbum(): parentObj is NULL !!!");
			}

			if (((SnsXmlParsedData) parentObj).mDataType == 18) {

				if (mParsedData.mDataType != 1) {
					throw new SAXException(
							"parseAlbum(): UnExpected mParsedData.mDataType !!!");
				}

				headNode = (SnsXmlParsedDataAlbum) mParsedData;
				lastNode = headNode.mLast;
			}
		}

		if (album == null) {
			throw new SAXException("parseAlbum(): album is NULL !!!");
		}

		if (headNode == null) {
			headNode = album;
		}
		headNode.mLast = album;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 31:
					// The time attributes 31 and 97 parse as long and the photo count as int; a
					// malformed number throws NumberFormatException.
					album.mCreateTime = Long.parseLong(attrValue);
					break;
				case 32:
					album.mCreatorID = attrValue;
					break;
				case 76:
					album.mID = attrValue;
					break;
				case 97:
					album.mModifyTime = Long.parseLong(attrValue);
					break;
				case 101:
					album.mName = attrValue;
					break;
				case 112:
					album.mPhotosCount = Integer.parseInt(attrValue);
					break;
				case 113:
					album.mPlace = attrValue;
					break;
				case 121:
					// mProfilePhotos is true only for the text "true" in any letter case.
					album.mProfilePhotos = Boolean.parseBoolean(attrValue);
					break;
				case 138:
					album.mSP = attrValue;
					break;
				case 168:
					album.mVisible = attrValue;
					break;
				case 169:
					album.mWapID = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (lastNode == null) {

			mParsedData = album;

		} else {

			lastNode.mNext = album;
		}

		pushParsedData(album);

	}

	// Activity
	//
	public void parseApplication(int tagEnum, Attributes attributes)
			throws SAXException {

		// Sets the single application of the activity below (tag 0), and a repeated application
		// tag overwrites the earlier node. Only attribute 101, the name, is read.
		if (mParsedData == null) {
			throw new SAXException("parseAddress() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseAddress() : parentObj is NULL !!!");
		}

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 0:

			SnsXmlParsedDataActivity activity = (SnsXmlParsedDataActivity) parentObj;

			SnsXmlParsedDataApplication application = new SnsXmlParsedDataApplication();
			if (application == null) {
				throw new SAXException("parseAddress(): application is NULL !!!");
			}

			if (attributes != null) {

				int tagAttrCount = attributes.getLength();

				for (int i = 0; i < tagAttrCount; i++) {
					String attrName = attributes.getLocalName(i);
					String attrValue = attributes.getValue(i);

					int attrEnum = getAttrEnum(attrName);

					switch (attrEnum) {
					case 101:
						application.mName = attrValue;
						break;
					default:
						break;
					}
				}
			}

			if (activity != null) {

				activity.mApplication = application;
			}

			pushParsedData(application);

			break;
		default:
			mSkipParsingTag = 5;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseAddress : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);
			break;
		}
	}

	// Event / Note / Photo / URL
	//
	public void parseAttachedPhoto(int tagEnum, Attributes attributes)
			throws SAXException {

		// Appends to the attached-photo list of one of four owners, picked by the tag one below
		// the top of mTagStack. Tag 23 casts the top node to SnsXmlParsedDataEvent, 48 to
		// SnsXmlParsedDataNote, 58 (parsePhoto's tag) to SnsXmlParsedDataPhoto, and 93 to
		// SnsXmlParsedDataURL.
		if (mParsedData == null) {
			throw new SAXException("parseAttachedPhoto() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseAttachedPhoto() : parentObj is SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataAttachedPhoto headNode = null;
		SnsXmlParsedDataAttachedPhoto lastNode = null;

		SnsXmlParsedDataPhoto nodeContainsMe = null;
		SnsXmlParsedDataNote noteContainsMe = null;
		SnsXmlParsedDataEvent eventContainsMe = null;
		SnsXmlParsedDataURL urlContainsMe = null;

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 23:

			SnsXmlParsedDataEvent event = (SnsXmlParsedDataEvent) parentObj;

			if (event.mAttachedPhoto != null) {
				headNode = event.mAttachedPhoto;
				lastNode = event.mAttachedPhoto.mLast;
			} else {
				eventContainsMe = event;
			}

			break;

		case 48:

			SnsXmlParsedDataNote note = (SnsXmlParsedDataNote) parentObj;

			if (note.mAttachedPhoto != null) {
				headNode = note.mAttachedPhoto;
				lastNode = note.mAttachedPhoto.mLast;
			} else {
				noteContainsMe = note;
			}

			break;

		case 58:

			SnsXmlParsedDataPhoto albumPhoto = (SnsXmlParsedDataPhoto) parentObj;

			if (albumPhoto.mAttachedPhoto != null) {
				headNode = albumPhoto.mAttachedPhoto;
				lastNode = albumPhoto.mAttachedPhoto.mLast;
			} else {
				nodeContainsMe = albumPhoto;
			}

			break;

		case 93:

			SnsXmlParsedDataURL url = (SnsXmlParsedDataURL) parentObj;

			if (url.mAttachedPhoto != null) {
				headNode = url.mAttachedPhoto;
				lastNode = url.mAttachedPhoto.mLast;
			} else {
				urlContainsMe = url;
			}

			break;

		default:
			mSkipParsingTag = 6;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseAttachedPhoto : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			return;
		}

		SnsXmlParsedDataAttachedPhoto attachedPhoto = new SnsXmlParsedDataAttachedPhoto();
		if (attachedPhoto == null) {
			throw new SAXException(
					"parseAttachedPhoto(): attachedPhoto is NULL !!!");
		}

		if (headNode == null) {
			headNode = attachedPhoto;
		}
		// The new node becomes the tail recorded in the head's mLast, as in parseAddress.
		headNode.mLast = attachedPhoto;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 7:
					attachedPhoto.mAlbumID = attrValue;
					break;
				case 76:
					attachedPhoto.mID = attrValue;
					break;
				case 134:
					attachedPhoto.mResolution = attrValue;
					break;
				case 145:
					attachedPhoto.mSize = Integer.parseInt(attrValue);
					break;
				case 158:
					attachedPhoto.mThumbnailURL = attrValue;
					break;
				case 163:
					attachedPhoto.mURL = attrValue;
					break;
				default:
					break;
				}
			}
		}

		// When the owner had no list, the switch set exactly one of the four holders, so this
		// chain hands the new head to that owner.
		if (lastNode == null) {

			if (nodeContainsMe != null) {
				nodeContainsMe.mAttachedPhoto = attachedPhoto;
			} else if (noteContainsMe != null) {
				noteContainsMe.mAttachedPhoto = attachedPhoto;
			} else if (eventContainsMe != null) {
				eventContainsMe.mAttachedPhoto = attachedPhoto;
			} else if (urlContainsMe != null) {
				urlContainsMe.mAttachedPhoto = attachedPhoto;
			}

		} else {

			lastNode.mNext = attachedPhoto;
		}

		pushParsedData(attachedPhoto);

	}

	// Activity
	//
	public void parseAttachment(int tagEnum, Attributes attributes)
			throws SAXException {

		// Appends to the activity's attachment list (tag 0 below). The attachment is pushed
		// because caption, description and name text (tags 10, 20, 45) and media and property
		// children (cases 7 in parseMedia and parseProperty) are stored into it.
		if (mParsedData == null) {
			throw new SAXException(
					"parseAttachment() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException(
					"parseAttachment() : parentObj is NULL !!!");
		}

		SnsXmlParsedDataAttachment headNode = null;
		SnsXmlParsedDataAttachment lastNode = null;

		SnsXmlParsedDataActivity nodeContainsMe = null;

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 0:

			SnsXmlParsedDataActivity activity = (SnsXmlParsedDataActivity) parentObj;

			if (activity.mAttachment != null) {
				headNode = activity.mAttachment;
				lastNode = activity.mAttachment.mLast;
			} else {
				nodeContainsMe = activity;
			}

			break;

		default:
			mSkipParsingTag = 7;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseAttachment : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			return;
		}

		SnsXmlParsedDataAttachment attachment = new SnsXmlParsedDataAttachment();
		if (attachment == null) {
			throw new SAXException("parseAttachment(): attachment is NULL !!!");
		}

		if (headNode == null) {
			headNode = attachment;
		}
		headNode.mLast = attachment;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 7:
					attachment.mAlbumID = attrValue;
					break;
				case 8:
					attachment.mAlbumName = attrValue;
					break;
				case 53:
					attachment.mEventID = attrValue;
					break;
				case 67:
					attachment.mGroupID = attrValue;
					break;
				case 101:
					attachment.mName = attrValue;
					break;
				case 102:
					attachment.mNoteID = attrValue;
					break;
				case 111:
					attachment.mPhotoID = attrValue;
					break;
				case 119:
					attachment.mProfileID = attrValue;
					break;
				case 162:
					attachment.mType = attrValue;
					break;
				case 167:
					attachment.mVideoID = attrValue;
					break;
				default:
					break;
				}

			}
		}

		// The first attachment becomes activity.mAttachment; later ones follow the tail.
		if (lastNode == null) {

			if (nodeContainsMe != null) {
				nodeContainsMe.mAttachment = attachment;
			}

		} else {

			lastNode.mNext = attachment;
		}

		pushParsedData(attachment);

	}

	// Note / Photo
	//
	public void parseAuthor(int tagEnum, Attributes attributes)
			throws SAXException {

		// Sets the single author of a note (tag 48) or a photo (tag 58). It does not reject an
		// empty mDataStack; a null top node is cast as null, both holders stay null, and the
		// author is pushed without being attached.
		if (mParsedData == null) {
			throw new SAXException("parseAuthor() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataPhoto nodeContainsMe = null;
		SnsXmlParsedDataNote noteContainsMe = null;

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 48:

			noteContainsMe = (SnsXmlParsedDataNote) parentObj;

			break;
		case 58:

			nodeContainsMe = (SnsXmlParsedDataPhoto) parentObj;

			break;

		default:
			mSkipParsingTag = 8;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseAuthor : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			return;
		}

		SnsXmlParsedDataAuthor author = new SnsXmlParsedDataAuthor();
		if (author == null) {
			throw new SAXException("parseAuthor(): author is NULL !!!");
		}

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 76:
					author.mID = attrValue;
					break;
				case 101:
					author.mName = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (nodeContainsMe != null) {
			nodeContainsMe.mAuthor = author;
		} else if (noteContainsMe != null) {
			noteContainsMe.mAuthor = author;
		}

		// Pushed so a profile photo inside it, case 8 in parseProfilePhoto, attaches to this
		// author.
		pushParsedData(author);

	}

	/**
	 * No node is built for a caption. mParsedData is pushed only to give the element its
	 * mDataStack entry, and parseCDATA copies the text into the attachment one level up.
	 */
	public void parseCaption(int tagEnum, Attributes attributes)
			throws SAXException {

		if (mParsedData == null) {
			throw new SAXException("parseCaption() : mParsedData SHOULD NOT BE NULL !!!");
		}

		pushParsedData(mParsedData);
	}

	/**
	 * Makes the same placeholder push as parseCaption. The content text lands in the activity,
	 * comment, message, photo or schedule at the parent index through parseCDATA.
	 */
	public void parseContent(int tagEnum, Attributes attributes)
			throws SAXException {

		if (mParsedData == null) {
			throw new SAXException("parseContent() : mParsedData SHOULD NOT BE NULL !!!");
		}

		pushParsedData(mParsedData);
	}

	// Note / Photo, or top level
	//
	public void parseComment(int tagEnum, Attributes attributes)
			throws SAXException {

		// There are three outcomes. With mParsedData of type 18, the comment is built from it and
		// becomes the root. With the top data node of type 18, mParsedData must be a comment list
		// of type 4 and the node is appended. Otherwise the tag below must be a note (48) or a
		// photo (58), whose comment list grows; any other placement is skipped.
		if (mParsedData == null) {
			throw new SAXException("parseComment() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataComment headNode = null;
		SnsXmlParsedDataComment lastNode = null;
		SnsXmlParsedDataComment comment;

		SnsXmlParsedDataNote nodeContainsMe = null;
		SnsXmlParsedDataPhoto albumPhotoContainsMe = null;

		if (mParsedData.mDataType == 18) {
			comment = new SnsXmlParsedDataComment(mParsedData);
		} else {
			comment = new SnsXmlParsedDataComment();

			SnsXmlParsedDataBase parentObj = getCurrentParsedData();

			if (parentObj == null) {
				throw new SAXException("parseComment(): parentObj is NULL !!!");
			}

			if (((SnsXmlParsedData) parentObj).mDataType == 18) {

				if (mParsedData.mDataType != 4) {
					throw new SAXException(
							"parseComment(): UnExpected mParsedData.mDataType !!!");
				}

				headNode = (SnsXmlParsedDataComment) mParsedData;
				lastNode = headNode.mLast;
			} else {

				int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

				switch (grandParentTagEnum) {
				case 48:
					SnsXmlParsedDataNote note = (SnsXmlParsedDataNote) parentObj;
					if (note.mComment != null) {
						headNode = note.mComment;
						lastNode = note.mComment.mLast;
					} else {
						nodeContainsMe = note;
					}
					break;
				case 58:
					SnsXmlParsedDataPhoto albumPhoto = (SnsXmlParsedDataPhoto) parentObj;
					if (albumPhoto.mComment != null) {
						headNode = albumPhoto.mComment;
						lastNode = albumPhoto.mComment.mLast;
					} else {
						albumPhotoContainsMe = albumPhoto;
					}
					break;

				default:
					mSkipParsingTag = 12;

					if (mbIsLoggable)
						Log.d(TAG, "SnsSvcXmlParser::parseComment : [mTagStack = "
								+ mTagStack.toString() + " ], SKIPPING-TAG = <"
								+ SnsXmlParserTag.NAME[mSkipParsingTag]
								+ ">");

					pushParsedData(mParsedData);

					return;
				}

			}
		}

		if (headNode == null) {
			headNode = comment;
		}
		// The new node becomes the tail recorded in the head's mLast.
		headNode.mLast = comment;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 31:
					comment.mCreateTime = Long.parseLong(attrValue);
					break;
				case 76:
					comment.mID = attrValue;
					break;
				case 124:
					// mbRecommend is true only for "true" in any letter case.
					comment.mbRecommend = Boolean.parseBoolean(attrValue);
					break;
				case 137:
					comment.mResult = attrValue;
					break;
				case 155:
					comment.mTargetID = attrValue;
					break;
				default:
					break;
				}
			}
		}

		// With no tail, the node becomes the head of the note's or photo's list, or, when neither
		// owner was recorded, the root.
		if (lastNode == null) {

			if (nodeContainsMe != null) {
				nodeContainsMe.mComment = comment;
			} else if (albumPhotoContainsMe != null) {
				albumPhotoContainsMe.mComment = comment;
			} else {
				mParsedData = comment;
			}

		} else {

			lastNode.mNext = comment;
		}

		// Pushed so a commenter (case 12 in parseCommenter) and a target (case 12 in parseTarget)
		// attach here, and so content text lands in mContent.
		pushParsedData(comment);

	}

	// Comment
	//
	public void parseCommenter(int tagEnum, Attributes attributes)
			throws SAXException {

		// Sets the single commenter of the comment below (tag 12); a second commenter replaces the
		// first.
		if (mParsedData == null) {
			throw new SAXException("parseCommenter() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataComment nodeContainsMe = null;

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseCommenter() : parentObj is NULL !!!");
		}

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 12:

			nodeContainsMe = (SnsXmlParsedDataComment) parentObj;

			break;

		default:
			mSkipParsingTag = 13;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseCommenter : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			return;
		}

		SnsXmlParsedDataCommenter commenter = new SnsXmlParsedDataCommenter();
		if (commenter == null) {
			throw new SAXException("parseCommenter(): commenter is NULL !!!");
		}

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 76:
					commenter.mID = attrValue;
					break;
				case 101:
					commenter.mName = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (nodeContainsMe != null) {

			nodeContainsMe.mCommenter = commenter;
		}

		// Pushed so its profile photos, case 13 in parseProfilePhoto, attach to it.
		pushParsedData(commenter);

	}

	// Album
	//
	public void parseCoverPhoto(int tagEnum, Attributes attributes)
			throws SAXException {

		// Sets the single cover photo of the album below (tag 4), replacing any earlier one. The
		// size attribute 145 must fit an int.
		if (mParsedData == null) {
			throw new SAXException("parseCoverPhoto() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 4:

			SnsXmlParsedDataAlbum album = (SnsXmlParsedDataAlbum) parentObj;

			SnsXmlParsedDataCoverPhoto coverPhoto = new SnsXmlParsedDataCoverPhoto();

			if (coverPhoto == null) {
				throw new SAXException("parseCoverPhoto(): coverPhoto is NULL !!!");
			}

			if (attributes != null) {

				int tagAttrCount = attributes.getLength();

				for (int i = 0; i < tagAttrCount; i++) {
					String attrName = attributes.getLocalName(i);
					String attrValue = attributes.getValue(i);

					int attrEnum = getAttrEnum(attrName);

					switch (attrEnum) {
					case 76:
						coverPhoto.mID = attrValue;
						break;
					case 134:
						coverPhoto.mResolution = attrValue;
						break;
					case 145:
						coverPhoto.mSize = Integer.parseInt(attrValue);
						break;
					case 163:
						coverPhoto.mURL = attrValue;
						break;

					default:
						break;
					}
				}

			}

			if (album != null) {
				album.mCoverPhoto = coverPhoto;
			}

			pushParsedData(coverPhoto);

			break;
		default:
			mSkipParsingTag = 16;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseCoverPhoto : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			break;
		}

	}

	// Auth
	//
	public void parseCryptSessionKey(int tagEnum, Attributes attributes)
			throws SAXException {

		// Six auth-type tags fill one SnsXmlParsedDataAuth: this one, parseOAuth, parsePersistKey,
		// parseRemoteLoginInfo, parseServer and parseSessionKey. The first of them, seen while
		// mParsedData has type 18, creates it from mParsedData and makes it the root. Later ones
		// require type 2 and write into that same object; any other type is rejected. Attribute
		// 166 fills mCryptSessionKeyValue here, but the same number fills other fields in other
		// auth tags.
		if (mParsedData == null) {
			throw new SAXException("parseServer() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataAuth auth;

		boolean isNew = false;

		if (mParsedData.mDataType == 18) {
			SnsXmlParsedDataAuth object = new SnsXmlParsedDataAuth(mParsedData);
			auth = object;

			isNew = true;
		} else if (mParsedData.mDataType == 2) {

			auth = (SnsXmlParsedDataAuth) mParsedData;
		} else {
			throw new SAXException("parseServer(): UnExpected mParsedData.mDataType !!!");
		}

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 166:
					auth.mCryptSessionKeyValue = attrValue;
					break;
				default:
					break;
				}
			}
		}

		// Only a freshly built auth replaces the root; reusing the existing one leaves mParsedData
		// untouched.
		if (isNew) {
			mParsedData = auth;
		}

		// The auth object is pushed even when it already is the root, giving this element its own
		// entry.
		pushParsedData(auth);

	}

	/**
	 * Makes the same placeholder push as parseCaption; parseCDATA writes the text into the album,
	 * attachment or schedule one level up.
	 */
	public void parseDescription(int tagEnum, Attributes attributes)
			throws SAXException {

		if (mParsedData == null) {
			throw new SAXException("parseDescription() : mParsedData SHOULD NOT BE NULL !!!");
		}

		pushParsedData(mParsedData);
	}

	/**
	 * Uses the same root-or-append scheme as parseActivity, with type 8 required for appending.
	 * Attribute 44 is split into a linked list of SnsXmlParsedDataEmail nodes. The friend is
	 * pushed so phone numbers, moods, statuses and profile photos (case 28 in their parse methods)
	 * attach to it.
	 */
	public void parseFriend(int tagEnum, Attributes attributes)
			throws SAXException {

		if (mParsedData == null) {
			throw new SAXException("parseFriend() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataFriend headNode = null;
		SnsXmlParsedDataFriend lastNode = null;
		SnsXmlParsedDataFriend friend;

		if (mParsedData.mDataType == 18) {
			friend = new SnsXmlParsedDataFriend(mParsedData);
		} else {
			friend = new SnsXmlParsedDataFriend();

			SnsXmlParsedDataBase parentObj = getCurrentParsedData();
			if (parentObj == null) {
				throw new SAXException("parseFriend(): parentObj is NULL !!!");
			}

			if (((SnsXmlParsedData) parentObj).mDataType == 18) {

				if (mParsedData.mDataType != 8) {
					throw new SAXException(
							"parseFriend(): UnExpected mParsedData.mDataType !!!");
				}

				headNode = (SnsXmlParsedDataFriend) mParsedData;
				lastNode = headNode.mLast;
			}
		}

		if (friend == null) {
			throw new SAXException("parseFriend(): friend is NULL !!!");
		}

		if (headNode == null) {
			headNode = friend;
		}
		headNode.mLast = friend;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 4:
					friend.mAddress = attrValue;
					break;
				case 14:
					friend.mBirthday = attrValue;
					break;
				case 18:
					friend.mCity = attrValue;
					break;
				case 26:
					friend.mCompany = attrValue;
					break;
				case 41:
					friend.mDisplayName = attrValue;
					break;
				case 44:
					// ';'-separated list of addresses

					if (friend.mEmail != null) {
						// A second email attribute on one friend is rejected, since the list is
						// built only from empty.
						throw new SAXException(
								"parseFriend(): Email Attribute Should be NULL !!!");
					}

					// StringTokenizer skips empty tokens: "p;;q" gives the two nodes "p" and "q",
					// while "" or ";" gives none and leaves mEmail null.
					StringTokenizer tempEmail = new StringTokenizer(attrValue,
							";");
					SnsXmlParsedDataEmail curEmailNode = null;

					while (tempEmail.hasMoreTokens()) {
						if (friend.mEmail == null) {
							curEmailNode = new SnsXmlParsedDataEmail(
									tempEmail.nextToken());
							friend.mEmail = curEmailNode;
						} else {
							curEmailNode.mNext = new SnsXmlParsedDataEmail(
									tempEmail.nextToken());
							curEmailNode = curEmailNode.mNext;
						}

						// Updated on every token, so the head's mLast always names the node just
						// added.
						friend.mEmail.mLast = curEmailNode;

						if (curEmailNode == null) {
							throw new SAXException(
									"parseFriend() : parentObj is SHOULD NOT BE NULL !!!");
						}
					}

					break;
				case 57:
					friend.mFirstName = attrValue;
					break;
				case 64:
					friend.mFullName = attrValue;
					break;
				case 76:
					friend.mID = attrValue;
					break;
				case 83:
					friend.mJobTitle = attrValue;
					break;
				case 84:
					friend.mLastName = attrValue;
					break;
				case 138:
					friend.mSP = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (lastNode == null) {

			mParsedData = friend;

		} else {

			lastNode.mNext = friend;
		}

		pushParsedData(friend);

	}

	// People
	//
	public void parseInfo(int tagEnum, Attributes attributes)
			throws SAXException {

		// Sets the single info of the people node below (tag 54). Its email list comes from
		// attribute 45 here, not 44 as in parseFriend. Addresses, phone numbers and work entries
		// (case 36 in their parse methods) attach to the pushed info.
		if (mParsedData == null) {
			throw new SAXException("parseInfo() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseInfo() : parentObj is NULL !!!");
		}

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 54:

			SnsXmlParsedDataPeople people = (SnsXmlParsedDataPeople) parentObj;

			SnsXmlParsedDataInfo info = new SnsXmlParsedDataInfo();

			if (info == null) {
				throw new SAXException("parseInfo(): info is NULL !!!");
			}

			if (attributes != null) {

				int tagAttrCount = attributes.getLength();

				for (int i = 0; i < tagAttrCount; i++) {
					String attrName = attributes.getLocalName(i);
					String attrValue = attributes.getValue(i);

					int attrEnum = getAttrEnum(attrName);

					switch (attrEnum) {
					case 14:
						info.mBirthday = attrValue;
						break;
					case 45:
						// ';'-separated list of addresses

						if (info.mEmail != null) {
							throw new SAXException(
									"parseInfo(): Email Attribute Should be NULL !!!");
						}

						StringTokenizer tempEmail = new StringTokenizer(
								attrValue, ";");
						SnsXmlParsedDataEmail curEmailNode = null;

						while (tempEmail.hasMoreTokens()) {
							if (info.mEmail == null) {
								curEmailNode = new SnsXmlParsedDataEmail(
										tempEmail.nextToken());
								info.mEmail = curEmailNode;
							} else {
								curEmailNode.mNext = new SnsXmlParsedDataEmail(
										tempEmail.nextToken());
								curEmailNode = curEmailNode.mNext;
							}

							if (curEmailNode == null) {
								throw new SAXException(
										"parseFriend() : parentObj is SHOULD NOT BE NULL !!!");
							}
						}

						// The tail is recorded once, after the loop; with no tokens mEmail stays
						// null and this step is skipped.
						if (info.mEmail != null) {
							info.mEmail.mLast = curEmailNode;
						}

						break;
					case 57:
						info.mFirstName = attrValue;
						break;
					case 84:
						info.mLastName = attrValue;
						break;

					default:
						break;
					}
				}
			}

			if (people != null) {

				people.mInfo = info;
			}

			pushParsedData(info);

			break;
		default:
			mSkipParsingTag = 36;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseInfo : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			break;
		}

	}

	/**
	 * A link is accepted only while mParsedData has data type 18; it is built from mParsedData and
	 * becomes the root. Only the URL attribute 163 is read, and photos inside the link attach
	 * through parsePhoto's case 37.
	 */
	public void parseLink(int tagEnum, Attributes attributes)
			throws SAXException {

		if (mParsedData == null) {
			throw new SAXException("parseLink() : mParsedData SHOULD NOT BE NULL !!!");
		}

		if (mParsedData.mDataType != 18) {
			throw new SAXException(
					"parseLink(): UnExpected mParsedData.mDataType !!!");
		}

		SnsXmlParsedDataLink link = new SnsXmlParsedDataLink(mParsedData);
		if (link == null) {
			throw new SAXException("parseLink(): link is NULL !!!");
		}

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 163:
					link.mURL = attrValue;
					break;

				default:
					break;
				}
			}
		}

		mParsedData = link;

		pushParsedData(link);
	}

	// Photo
	//
	public void parseMainPhoto(int tagEnum, Attributes attributes)
			throws SAXException {

		// Sets the single main photo of the photo below (tag 58), replacing any earlier one; it
		// reads the resolution, size and URL.
		if (mParsedData == null) {
			throw new SAXException("parseMainPhoto() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		SnsXmlParsedDataPhoto photo = null;

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 58:
			photo = (SnsXmlParsedDataPhoto) parentObj;

			SnsXmlParsedDataMainPhoto mainPhoto = new SnsXmlParsedDataMainPhoto();

			if (mainPhoto == null) {
				throw new SAXException("parseMainPhoto(): mainPhoto is NULL !!!");
			}

			if (attributes != null) {

				int tagAttrCount = attributes.getLength();

				for (int i = 0; i < tagAttrCount; i++) {
					String attrName = attributes.getLocalName(i);
					String attrValue = attributes.getValue(i);

					int attrEnum = getAttrEnum(attrName);

					switch (attrEnum) {
					case 134:
						mainPhoto.mResolution = attrValue;
						break;
					case 145:
						mainPhoto.mSize = Integer.parseInt(attrValue);
						break;
					case 163:
						mainPhoto.mURL = attrValue;
						break;

					default:
						break;
					}
				}
			}

			if (photo != null) {
				photo.mMainPhoto = mainPhoto;
			}

			pushParsedData(mainPhoto);

			break;
		default:

			mSkipParsingTag = 40;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseMainPhoto : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);
			break;
		}

	}

	// Attachment
	//
	public void parseMedia(int tagEnum, Attributes attributes)
			throws SAXException {

		// Appends to the media list of the attachment below (tag 7), using the head's mLast as the
		// tail as in parseAddress. All twelve attributes it reads are kept as strings, so none of
		// them can fail to parse.
		if (mParsedData == null) {
			throw new SAXException("parseMedia() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseMedia() : parentObj is NULL !!!");
		}

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 7:

			SnsXmlParsedDataAttachment activityAttachment = (SnsXmlParsedDataAttachment) parentObj;
			SnsXmlParsedDataMedia headNode = null;
			SnsXmlParsedDataMedia lastNode = null;

			SnsXmlParsedDataAttachment nodeContainsMe = null;

			if (activityAttachment.mMedia != null) {
				headNode = activityAttachment.mMedia;
				lastNode = activityAttachment.mMedia.mLast;
			} else {
				nodeContainsMe = activityAttachment;
			}

			SnsXmlParsedDataMedia media = new SnsXmlParsedDataMedia();

			if (media == null) {
				throw new SAXException("parseMedia(): media is NULL !!!");
			}

			if (headNode == null) {
				headNode = media;
			}
			headNode.mLast = media;

			if (attributes != null) {

				int tagAttrCount = attributes.getLength();

				for (int i = 0; i < tagAttrCount; i++) {
					String attrName = attributes.getLocalName(i);
					String attrValue = attributes.getValue(i);

					int attrEnum = getAttrEnum(attrName);

					switch (attrEnum) {
					case 7:
						media.mAlbumID = attrValue;
						break;
					case 8:
						media.mAlbumName = attrValue;
						break;
					case 9:
						media.mAlt = attrValue;
						break;
					case 75:
						media.mHref = attrValue;
						break;
					case 98:
						media.mMoodID = attrValue;
						break;
					case 102:
						media.mNoteID = attrValue;
						break;
					case 111:
						media.mPhotoID = attrValue;
						break;
					case 148:
						media.mSrc = attrValue;
						break;
					case 158:
						media.mThumbnailURL = attrValue;
						break;
					case 162:
						media.mType = attrValue;
						break;
					case 167:
						media.mVideoID = attrValue;
						break;
					case 170:
						media.mWapPhotoID = attrValue;
						break;

					default:
						break;
					}

				}
			}

			if (lastNode == null) {

				if (nodeContainsMe != null) {
					nodeContainsMe.mMedia = media;
				}

			} else {

				lastNode.mNext = media;
			}

			pushParsedData(media);
			break;
		default:

			mSkipParsingTag = 41;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseMedia : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);
			break;
		}

	}

	// RSVP
	//
	public void parseMember(int tagEnum, Attributes attributes)
			throws SAXException {

		// Appends to the member list of the RSVP below (tag 68); curNode plays the tail role that
		// lastNode plays elsewhere.
		if (mParsedData == null) {
			throw new SAXException("parseMember() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseMember() : parentObj SHOULD NOT BE NULL !!!");
		}

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 68:

			SnsXmlParsedDataRSVP rsvp = (SnsXmlParsedDataRSVP) parentObj;

			SnsXmlParsedDataRSVP nodeContainsMe = null;
			SnsXmlParsedDataMember headNode = null;
			SnsXmlParsedDataMember curNode = null;

			if (rsvp.mMember != null) {
				headNode = rsvp.mMember;
				curNode = rsvp.mMember.mLast;
			} else {
				nodeContainsMe = rsvp;
			}

			SnsXmlParsedDataMember thisMember = new SnsXmlParsedDataMember();
			if (thisMember == null) {
				throw new SAXException("parseMember(): member is NULL !!!");
			}

			if (headNode == null) {
				headNode = thisMember;
			}

			headNode.mLast = thisMember;

			if (attributes != null) {

				int tagAttrCount = attributes.getLength();

				for (int i = 0; i < tagAttrCount; i++) {
					String attrName = attributes.getLocalName(i);
					String attrValue = attributes.getValue(i);

					int attrEnum = getAttrEnum(attrName);

					switch (attrEnum) {
					case 76:
						thisMember.mID = attrValue;
						break;
					case 101:
						thisMember.mName = attrValue;
						break;
					default:
						break;
					}
				}
			}

			if (curNode == null) {

				if (nodeContainsMe != null) {
					nodeContainsMe.mMember = thisMember;
				}

			} else {

				curNode.mNext = thisMember;
			}

			pushParsedData(thisMember);

			break;
		default:

			mSkipParsingTag = 42;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseMember : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			break;
		}

	}

	// Thread, or top level
	//
	public void parseMessage(int tagEnum, Attributes attributes)
			throws SAXException {

		// Has the same three outcomes as parseComment. It becomes the root when mParsedData has
		// type 18, and is appended at top level when the top data node has type 18 (mParsedData
		// must then be type 12). Otherwise it joins the message list of a thread below (tag 90).
		if (mParsedData == null) {
			throw new SAXException("parseMessage() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataMessage headNode = null;
		SnsXmlParsedDataMessage lastNode = null;
		SnsXmlParsedDataMessage message;

		SnsXmlParsedDataThread nodeContainsMe = null;

		if (mParsedData.mDataType == 18) {
			message = new SnsXmlParsedDataMessage(mParsedData);
		} else {
			message = new SnsXmlParsedDataMessage();

			SnsXmlParsedDataBase parentObj = getCurrentParsedData();

			if (parentObj == null) {
				throw new SAXException("parseMessage(): parentObj is NULL !!!");
			}

			if (((SnsXmlParsedData) parentObj).mDataType == 18) {

				if (mParsedData.mDataType != 12) {
					throw new SAXException(
							"parseMessage(): UnExpected mParsedData.mDataType !!!");
				}

				headNode = (SnsXmlParsedDataMessage) mParsedData;
				lastNode = headNode.mLast;
			} else {

				int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

				switch (grandParentTagEnum) {
				case 90:
					SnsXmlParsedDataThread thread = (SnsXmlParsedDataThread) parentObj;
					if (thread.mMessage != null) {
						headNode = thread.mMessage;
						lastNode = thread.mMessage.mLast;
					} else {
						nodeContainsMe = thread;
					}
					break;
				default:
					mSkipParsingTag = 43;

					if (mbIsLoggable)
						Log.d(TAG, "SnsSvcXmlParser::parseMessage : [mTagStack = "
								+ mTagStack.toString() + " ], SKIPPING-TAG = <"
								+ SnsXmlParserTag.NAME[mSkipParsingTag]
								+ ">");

					pushParsedData(mParsedData);

					return;
				}

			}
		}

		if (message == null) {
			throw new SAXException("parseMessage(): message is NULL !!!");
		}

		if (headNode == null) {
			headNode = message;
		}
		headNode.mLast = message;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 58:
					message.mFolder = attrValue;
					break;
				case 76:
					message.mID = attrValue;
					break;
				case 137:
					message.mResult = attrValue;
					break;
				case 138:
					message.mSP = attrValue;
					break;
				case 141:
					// mSendTime parses as long, while mSent and mUnread stay strings as given.
					message.mSendTime = Long.parseLong(attrValue);
					break;
				case 142:
					message.mSent = attrValue;
					break;
				case 157:
					message.mThreadID = attrValue;
					break;
				case 159:
					message.mTitle = attrValue;
					break;
				case 164:
					message.mUnread = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (lastNode == null) {

			if (nodeContainsMe != null) {
				nodeContainsMe.mMessage = message;
			} else {
				mParsedData = message;
			}

		} else {

			lastNode.mNext = message;
		}

		// Pushed so its sender and receivers (case 43 in parseSender and parseReceiver) and its
		// content text attach here.
		pushParsedData(message);

	}

	// People / Friend
	//
	public void parseMood(int tagEnum, Attributes attributes)
			throws SAXException {

		// Sets the single mood of a friend (tag 28) or a people node (tag 54), replacing any
		// earlier one. The pushed mood receives text from a tag 89 child through parseCDATA.
		if (mParsedData == null) {
			throw new SAXException("parseMood() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseMood(): parentObj is NULL !!!");
		}

		SnsXmlParsedDataPeople nodeContainsMePeople = null;
		SnsXmlParsedDataFriend nodeContainsMeFriend = null;

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 28:

			nodeContainsMeFriend = (SnsXmlParsedDataFriend) parentObj;

			break;

		case 54:

			nodeContainsMePeople = (SnsXmlParsedDataPeople) parentObj;

			break;
		default:
			mSkipParsingTag = 44;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseMood : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			return;
		}

		SnsXmlParsedDataMood mood = new SnsXmlParsedDataMood();
		if (mood == null) {
			throw new SAXException("parseMood(): mood is NULL !!!");
		}

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 76:
					mood.mID = attrValue;
					break;
				case 78:
					mood.mIconID = attrValue;
					break;
				case 79:
					mood.mIconURL = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (nodeContainsMePeople != null) {
			nodeContainsMePeople.mMood = mood;
		} else if (nodeContainsMeFriend != null) {
			nodeContainsMeFriend.mMood = mood;
		}

		pushParsedData(mood);

	}

	/**
	 * Makes the same placeholder push as parseCaption; parseCDATA keeps the text only when the
	 * parent is an attachment.
	 */
	public void parseName(int tagEnum, Attributes attributes)
			throws SAXException {

		if (mParsedData == null) {
			throw new SAXException("parseName() : mParsedData SHOULD NOT BE NULL !!!");
		}

		pushParsedData(mParsedData);

	}

	/**
	 * The first notification, seen while mParsedData has type 18, becomes the root. Otherwise
	 * mParsedData is cast to a notification and the new node goes after its tail; no parent node
	 * or type is checked on that path.
	 */
	public void parseNotification(int tagEnum, Attributes attributes)
			throws SAXException {

		if (mParsedData == null) {
			throw new SAXException("parseNotification() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataNotification headNode = null;
		SnsXmlParsedDataNotification lastNode = null;
		SnsXmlParsedDataNotification notification;

		if (mParsedData.mDataType == 18) {
			notification = new SnsXmlParsedDataNotification(mParsedData);
		} else {
			// further notifications are appended to the list held by mParsedData
			notification = new SnsXmlParsedDataNotification();

			headNode = (SnsXmlParsedDataNotification) mParsedData;
			lastNode = headNode.mLast;
		}

		if (notification == null) {
			throw new SAXException(
					"parseNotification(): Notification is NULL !!!");
		}

		if (headNode == null) {
			headNode = notification;
		}
		headNode.mLast = notification;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 28:
					notification.mCount = Integer.parseInt(attrValue);
					break;
				case 76:
					notification.mID = attrValue;
					break;
				case 101:
					notification.mName = attrValue;
					break;
				case 138:
					notification.mSp = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (lastNode == null) {
			mParsedData = notification;
		} else {
			lastNode.mNext = notification;
		}

		pushParsedData(notification);

	}

	// Auth
	//
	public void parseOAuth(int tagEnum, Attributes attributes)
			throws SAXException {

		// One of the six auth-type tags described at parseCryptSessionKey; attribute 163 fills
		// mOAuthURL.
		if (mParsedData == null) {
			throw new SAXException("parseOAuth() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataAuth auth;

		boolean isNew = false;

		if (mParsedData.mDataType == 18) {
			SnsXmlParsedDataAuth newNode = new SnsXmlParsedDataAuth(mParsedData);
			auth = newNode;

			isNew = true;
		} else if (mParsedData.mDataType == 2) {

			auth = (SnsXmlParsedDataAuth) mParsedData;
		} else {
			throw new SAXException("parseOAuth(): UnExpected mParsedData.mDataType !!!");
		}

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 163:
					auth.mOAuthURL = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (isNew) {
			mParsedData = auth;
		}

		pushParsedData(auth);

	}

	// Schedule
	//
	public void parseOwner(int tagEnum, Attributes attributes)
			throws SAXException {

		// Sets the single owner of the schedule below (tag 78), keeping mIsFriend as the raw
		// string. The pushed owner collects profile photos through case 51.
		if (mParsedData == null) {
			throw new SAXException("parseOwner() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseOwner() : parentObj is NULL !!!");
		}

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 78:

			SnsXmlParsedDataSchedule schedule = (SnsXmlParsedDataSchedule) parentObj;

			SnsXmlParsedDataOwner owner = new SnsXmlParsedDataOwner();

			if (owner == null) {
				throw new SAXException("parseOwner(): owner is NULL !!!");
			}

			if (attributes != null) {

				int tagAttrCount = attributes.getLength();

				for (int i = 0; i < tagAttrCount; i++) {
					String attrName = attributes.getLocalName(i);
					String attrValue = attributes.getValue(i);

					int attrEnum = getAttrEnum(attrName);

					switch (attrEnum) {
					case 76:
						owner.mID = attrValue;
						break;
					case 82:
						owner.mIsFriend = attrValue;
						break;
					case 101:
						owner.mName = attrValue;
						break;
					case 162:
						owner.mType = attrValue;
						break;

					default:
						break;
					}
				}
			}

			if (schedule != null) {

				schedule.mOwner = owner;
			}

			pushParsedData(owner);

			break;
		default:
			mSkipParsingTag = 51;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseOwner : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			break;
		}

	}

	/**
	 * Builds root-or-append like parseNotification, with no check on the parent node. The pushed
	 * people node collects info, mood, status and profile photos through case 54.
	 */
	public void parsePeople(int tagEnum, Attributes attributes)
			throws SAXException {

		if (mParsedData == null) {
			throw new SAXException("parsePeople() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataPeople headNode = null;
		SnsXmlParsedDataPeople lastNode = null;
		SnsXmlParsedDataPeople people;

		if (mParsedData.mDataType == 18) {
			people = new SnsXmlParsedDataPeople(mParsedData);
		} else {
			// further people are appended to the list held by mParsedData
			people = new SnsXmlParsedDataPeople();

			headNode = (SnsXmlParsedDataPeople) mParsedData;
			lastNode = headNode.mLast;
		}

		if (people == null) {
			throw new SAXException("parsePeople(): people is NULL !!!");
		}

		if (headNode == null) {
			headNode = people;
		}
		headNode.mLast = people;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 41:
					people.mDisplayName = attrValue;
					break;
				case 76:
					people.mID = attrValue;
					break;
				case 97:
					people.mModifyTime = Long.parseLong(attrValue);
					break;
				case 101:
					people.mName = attrValue;
					break;
				case 138:
					people.mSP = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (lastNode == null) {
			mParsedData = people;
		} else {
			lastNode.mNext = people;
		}

		pushParsedData(people);

	}

	// Auth
	//
	public void parsePersistKey(int tagEnum, Attributes attributes)
			throws SAXException {

		// Auth-type tag. Attribute 55 fills mPersistKeyExpire as an int, 89 fills
		// mbPersistKeyLogined (true only for "true"), and 166 fills mPersistKey.
		if (mParsedData == null) {
			throw new SAXException("parsePersistKey() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataAuth auth;

		boolean isNew = false;

		if (mParsedData.mDataType == 18) {
			SnsXmlParsedDataAuth object = new SnsXmlParsedDataAuth(mParsedData);
			auth = object;

			isNew = true;
		} else if (mParsedData.mDataType == 2) {

			auth = (SnsXmlParsedDataAuth) mParsedData;
		} else {
			throw new SAXException("parsePersistKey(): UnExpected mParsedData.mDataType !!!");
		}

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 55:
					auth.mPersistKeyExpire = Integer.parseInt(attrValue);
					break;
				case 89:
					auth.mbPersistKeyLogined = Boolean.parseBoolean(attrValue);
					break;
				case 166:
					auth.mPersistKey = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (isNew) {
			mParsedData = auth;
		}

		pushParsedData(auth);

	}

	// Friend / Info
	//
	public void parsePhoneNum(int tagEnum, Attributes attributes)
			throws SAXException {

		// Appends to the phone-number list of a friend (tag 28) or an info (tag 36); attribute 162
		// gives the type and 166 the value.
		if (mParsedData == null) {
			throw new SAXException("parsePhoneNum() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parsePhoneNum() : parentObj is NULL !!!");
		}

		SnsXmlParsedDataPhoneNum headNode = null;
		SnsXmlParsedDataPhoneNum lastNode = null;

		SnsXmlParsedDataFriend nodeContainsMeFriend = null;
		SnsXmlParsedDataInfo nodeContainsMeInfo = null;

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 28:

			SnsXmlParsedDataFriend friend = (SnsXmlParsedDataFriend) parentObj;

			if (friend.mPhoneNum != null) {
				headNode = friend.mPhoneNum;
				lastNode = friend.mPhoneNum.mLast;
			} else {
				nodeContainsMeFriend = friend;
			}

			break;

		case 36:

			SnsXmlParsedDataInfo info = (SnsXmlParsedDataInfo) parentObj;

			if (info.mPhoneNum != null) {
				headNode = info.mPhoneNum;
				lastNode = info.mPhoneNum.mLast;
			} else {
				nodeContainsMeInfo = info;
			}

			break;

		default:
			mSkipParsingTag = 56;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parsePhoneNum : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			return;
		}

		SnsXmlParsedDataPhoneNum thisPhoneNum = new SnsXmlParsedDataPhoneNum();
		if (thisPhoneNum == null) {
			throw new SAXException("parsePhoneNum(): phoneNum is NULL !!!");
		}

		if (headNode == null) {
			headNode = thisPhoneNum;
		}
		headNode.mLast = thisPhoneNum;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 162:
					thisPhoneNum.mType = attrValue;
					break;
				case 166:
					thisPhoneNum.mValue = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (lastNode == null) {

			if (nodeContainsMeFriend != null) {
				nodeContainsMeFriend.mPhoneNum = thisPhoneNum;
			} else if (nodeContainsMeInfo != null) {
				nodeContainsMeInfo.mPhoneNum = thisPhoneNum;
			}

		} else {

			lastNode.mNext = thisPhoneNum;
		}

		pushParsedData(thisPhoneNum);

	}

	// Activity / Link, or top level
	//
	public void parsePhoto(int tagEnum, Attributes attributes)
			throws SAXException {

		// Has the same three outcomes as parseComment: root for type 18, top-level append with
		// mParsedData of type 16, and otherwise the photo list of an activity (tag 0) or a link
		// (tag 37).
		if (mParsedData == null) {
			throw new SAXException("parsePhoto() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataPhoto headNode = null;
		SnsXmlParsedDataPhoto lastNode = null;
		SnsXmlParsedDataPhoto photo;

		SnsXmlParsedDataActivity nodeContainsMeActivity = null;
		SnsXmlParsedDataLink nodeContainsMeLink = null;

		if (mParsedData.mDataType == 18) {
			photo = new SnsXmlParsedDataPhoto(mParsedData);
		} else {
			photo = new SnsXmlParsedDataPhoto();

			SnsXmlParsedDataBase parentObj = getCurrentParsedData();

			if (parentObj == null) {
				throw new SAXException("parsePhoto(): parentObj is NULL !!!");
			}

			if (((SnsXmlParsedData) parentObj).mDataType == 18) {

				if (mParsedData.mDataType != 16) {
					throw new SAXException(
							"parsePhoto(): UnExpected mParsedData.mDataType !!!");
				}

				headNode = (SnsXmlParsedDataPhoto) mParsedData;
				lastNode = headNode.mLast;
			} else {

				int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

				switch (grandParentTagEnum) {
				case 0:
					SnsXmlParsedDataActivity activity = (SnsXmlParsedDataActivity) parentObj;
					if (activity.mPhoto != null) {
						headNode = activity.mPhoto;
						lastNode = activity.mPhoto.mLast;
					} else {
						nodeContainsMeActivity = activity;
					}
					break;
				case 37:
					SnsXmlParsedDataLink link = (SnsXmlParsedDataLink) parentObj;
					if (link.mPhoto != null) {
						headNode = link.mPhoto;
						lastNode = link.mPhoto.mLast;
					} else {
						nodeContainsMeLink = link;
					}
					break;

				default:
					mSkipParsingTag = 58;

					if (mbIsLoggable)
						Log.d(TAG, "SnsSvcXmlParser::parsePhoto : [mTagStack = "
								+ mTagStack.toString() + " ], SKIPPING-TAG = <"
								+ SnsXmlParserTag.NAME[mSkipParsingTag]
								+ ">");

					pushParsedData(mParsedData);

					return;
				}

			}
		}

		if (photo == null) {
			throw new SAXException("parsePhoto(): photo is NULL !!!");
		}

		if (headNode == null) {
			headNode = photo;
		}
		headNode.mLast = photo;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				// Counts and size parse as int and the shoot and upload times as long; any
				// malformed one throws NumberFormatException and stops the parse.
				switch (attrEnum) {
				case 6:
					photo.mAlbumCaption = attrValue;
					break;
				case 7:
					photo.mAlbumID = attrValue;
					break;
				case 8:
					photo.mAlbumName = attrValue;
					break;
				case 12:
					photo.mAuthorID = attrValue;
					break;
				case 13:
					photo.mAuthorName = attrValue;
					break;
				case 25:
					photo.mCommentsCount = Integer.parseInt(attrValue);
					break;
				case 30:
					photo.mCounts = Integer.parseInt(attrValue);
					break;
				case 76:
					photo.mID = attrValue;
					break;
				case 86:
					photo.mLocation = attrValue;
					break;
				case 104:
					photo.mOwnerID = attrValue;
					break;
				case 105:
					photo.mOwnerName = attrValue;
					break;
				case 113:
					photo.mPlace = attrValue;
					break;
				case 126:
					photo.mRecommendsCount = Integer.parseInt(attrValue);
					break;
				case 134:
					photo.mResolution = attrValue;
					break;
				case 144:
					photo.mShootTime = Long.parseLong(attrValue);
					break;
				case 145:
					photo.mSize = Integer.parseInt(attrValue);
					break;
				case 152:
					photo.mStatus = attrValue;
					break;
				case 159:
					photo.mTitle = attrValue;
					break;
				case 163:
					photo.mURL = attrValue;
					break;
				case 165:
					photo.mUploadTime = Long.parseLong(attrValue);
					break;
				default:
					break;
				}
			}
		}

		if (lastNode == null) {

			if (nodeContainsMeActivity != null) {
				nodeContainsMeActivity.mPhoto = photo;
			} else if (nodeContainsMeLink != null) {
				nodeContainsMeLink.mPhoto = photo;
			} else {
				mParsedData = photo;
			}

		} else {

			lastNode.mNext = photo;
		}

		// Pushed so attached photos, authors, comments, the main photo, tags and thumbnails (case
		// 58 in their parse methods) and content text attach here.
		pushParsedData(photo);

	}

	// Schedule
	//
	public void parsePhotoThumbnail(int tagEnum, Attributes attributes)
			throws SAXException {

		// Sets the single photo thumbnail of the schedule below (tag 78), reading only the URL
		// attribute 163.
		if (mParsedData == null) {
			throw new SAXException("parsePhotoThumbnail() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 78:

			SnsXmlParsedDataSchedule schedule = (SnsXmlParsedDataSchedule) parentObj;

			SnsXmlParsedDataPhotoThumbnail photoThumbnail = new SnsXmlParsedDataPhotoThumbnail();

			if (photoThumbnail == null) {
				throw new SAXException("parsePhotoThumbnail(): photoThumbnail is NULL !!!");
			}

			if (attributes != null) {

				int tagAttrCount = attributes.getLength();

				for (int i = 0; i < tagAttrCount; i++) {
					String attrName = attributes.getLocalName(i);
					String attrValue = attributes.getValue(i);

					int attrEnum = getAttrEnum(attrName);

					switch (attrEnum) {
					case 163:
						photoThumbnail.mUrl = attrValue;
						break;
					default:
						break;
					}
				}
			}

			if (schedule != null) {
				schedule.mPhotoThumbnail = photoThumbnail;
			}

			pushParsedData(photoThumbnail);

			break;
		default:

			mSkipParsingTag = 61;

			if (mbIsLoggable)
				Log.d(TAG,
						"SnsSvcXmlParser::parsePhotoThumbnail : [mTagStack = "
								+ mTagStack.toString() + " ], SKIPPING-TAG = <"
								+ SnsXmlParserTag.NAME[mSkipParsingTag]
								+ ">");

			pushParsedData(mParsedData);
			break;
		}
	}

	public void parseProfilePhoto(int tagEnum, Attributes attributes)
			throws SAXException {

		// Appends to the profile-photo list of the owner named by the tag below. The ten owners
		// are actor 1, author 8, commenter 13, forwarder 27, friend 28, owner 51, people 54,
		// receiver 70, remote login info 74 and sender 81, and they share one tail-tracking
		// scheme.
		if (mParsedData == null) {
			throw new SAXException("parseProfilePhoto() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseProfilePhoto() : parentObj SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataActor nodeContainsMeActor = null;
		SnsXmlParsedDataOwner nodeContainsMeOwner = null;
		SnsXmlParsedDataForwarder nodeContainsMeForwarder = null;
		SnsXmlParsedDataSender nodeContainsMeSender = null;
		SnsXmlParsedDataReceiver nodeContainsMeReceiver = null;
		SnsXmlParsedDataCommenter nodeContainsMeCommenter = null;
		SnsXmlParsedDataAuthor nodeContainsMeAuthor = null;
		SnsXmlParsedDataFriend nodeContainsMeFriend = null;
		SnsXmlParsedDataPeople nodeContainsMePeople = null;
		SnsXmlParsedDataRemoteLoginInfo nodeContainsMeInfoRemoteLoginInfo = null;

		SnsXmlParsedDataProfilePhoto headNode = null;
		SnsXmlParsedDataProfilePhoto curNode = null;

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 1:

			SnsXmlParsedDataActor actor = (SnsXmlParsedDataActor) parentObj;

			if (actor.mProfilePhoto != null) {
				headNode = actor.mProfilePhoto;
				curNode = actor.mProfilePhoto.mLast;
			} else {
				nodeContainsMeActor = actor;
			}

			break;

		case 8:

			SnsXmlParsedDataAuthor author = (SnsXmlParsedDataAuthor) parentObj;

			if (author.mProfilePhoto != null) {
				headNode = author.mProfilePhoto;
				curNode = author.mProfilePhoto.mLast;
			} else {
				nodeContainsMeAuthor = author;
			}

			break;
		case 13:

			SnsXmlParsedDataCommenter commenter = (SnsXmlParsedDataCommenter) parentObj;

			if (commenter.mProfilePhoto != null) {
				headNode = commenter.mProfilePhoto;
				curNode = commenter.mProfilePhoto.mLast;
			} else {
				nodeContainsMeCommenter = commenter;
			}

			break;
		case 27:

			SnsXmlParsedDataForwarder forwarder = (SnsXmlParsedDataForwarder) parentObj;

			if (forwarder.mProfilePhoto != null) {
				headNode = forwarder.mProfilePhoto;
				curNode = forwarder.mProfilePhoto.mLast;
			} else {
				nodeContainsMeForwarder = forwarder;
			}

			break;
		case 28:

			SnsXmlParsedDataFriend friend = (SnsXmlParsedDataFriend) parentObj;
			if (friend.mProfilePhoto != null) {
				headNode = friend.mProfilePhoto;
				curNode = friend.mProfilePhoto.mLast;
			} else {
				nodeContainsMeFriend = friend;
			}

			break;

		case 51:

			SnsXmlParsedDataOwner owner = (SnsXmlParsedDataOwner) parentObj;
			if (owner.mProfilePhoto != null) {
				headNode = owner.mProfilePhoto;
				curNode = owner.mProfilePhoto.mLast;
			} else {
				nodeContainsMeOwner = owner;
			}

			break;

		case 54:

			SnsXmlParsedDataPeople people = (SnsXmlParsedDataPeople) parentObj;
			if (people.mProfilePhoto != null) {
				headNode = people.mProfilePhoto;
				curNode = people.mProfilePhoto.mLast;
			} else {
				nodeContainsMePeople = people;
			}

			break;
		case 70:

			SnsXmlParsedDataReceiver receiver = (SnsXmlParsedDataReceiver) parentObj;
			if (receiver.mProfilePhoto != null) {
				headNode = receiver.mProfilePhoto;
				curNode = receiver.mProfilePhoto.mLast;
			} else {
				nodeContainsMeReceiver = receiver;
			}

			break;
		case 74:

			SnsXmlParsedDataRemoteLoginInfo remoteLoginInfo = (SnsXmlParsedDataRemoteLoginInfo) parentObj;

			if (remoteLoginInfo.mProfilePhoto != null) {
				headNode = remoteLoginInfo.mProfilePhoto;
				curNode = remoteLoginInfo.mProfilePhoto.mLast;
			} else {
				nodeContainsMeInfoRemoteLoginInfo = remoteLoginInfo;
			}

			break;
		case 81:

			SnsXmlParsedDataSender sender = (SnsXmlParsedDataSender) parentObj;
			if (sender.mProfilePhoto != null) {
				headNode = sender.mProfilePhoto;
				curNode = sender.mProfilePhoto.mLast;
			} else {
				nodeContainsMeSender = sender;
			}

			break;

		default:
			mSkipParsingTag = 65;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseProfilePhoto : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			return;
		}

		SnsXmlParsedDataProfilePhoto thisProfilePhoto = new SnsXmlParsedDataProfilePhoto();
		if (thisProfilePhoto == null) {
			throw new SAXException("parseProfilePhoto(): profilePhoto is NULL !!!");
		}

		if (headNode == null) {
			headNode = thisProfilePhoto;
		}

		headNode.mLast = thisProfilePhoto;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 7:
					thisProfilePhoto.mAlbumID = attrValue;
					break;
				case 65:
					thisProfilePhoto.mFullViewURL = attrValue;
					break;
				case 93:
					thisProfilePhoto.mMidViewURL = attrValue;
					break;
				case 134:
					thisProfilePhoto.mResolution = attrValue;
					break;
				case 145:
					thisProfilePhoto.mSize = Integer.parseInt(attrValue);
					break;
				case 163:
					thisProfilePhoto.mURL = attrValue;
					break;

				default:
					break;
				}
			}
		}

		// With no tail, the owner recorded by the switch takes the new node as its head. The order
		// of these checks does not matter, because the switch sets at most one holder.
		if (curNode == null) {
			if (nodeContainsMeActor != null) {
				nodeContainsMeActor.mProfilePhoto = thisProfilePhoto;
			} else if (nodeContainsMeOwner != null) {
				nodeContainsMeOwner.mProfilePhoto = thisProfilePhoto;
			} else if (nodeContainsMeSender != null) {
				nodeContainsMeSender.mProfilePhoto = thisProfilePhoto;
			} else if (nodeContainsMeReceiver != null) {
				nodeContainsMeReceiver.mProfilePhoto = thisProfilePhoto;
			} else if (nodeContainsMeCommenter != null) {
				nodeContainsMeCommenter.mProfilePhoto = thisProfilePhoto;
			} else if (nodeContainsMeAuthor != null) {
				nodeContainsMeAuthor.mProfilePhoto = thisProfilePhoto;
			} else if (nodeContainsMeFriend != null) {
				nodeContainsMeFriend.mProfilePhoto = thisProfilePhoto;
			} else if (nodeContainsMePeople != null) {
				nodeContainsMePeople.mProfilePhoto = thisProfilePhoto;
			} else if (nodeContainsMeInfoRemoteLoginInfo != null) {
				nodeContainsMeInfoRemoteLoginInfo.mProfilePhoto = thisProfilePhoto;
			} else if (nodeContainsMeForwarder != null) {
				nodeContainsMeForwarder.mProfilePhoto = thisProfilePhoto;
			} else {
				mParsedData = thisProfilePhoto;
			}

		} else {

			curNode.mNext = thisProfilePhoto;
		}

		pushParsedData(thisProfilePhoto);

	}

	// Attachment
	//
	public void parseProperty(int tagEnum, Attributes attributes)
			throws SAXException {

		// Appends to the property list of the attachment below (tag 7), reading the href, name and
		// text attributes.
		if (mParsedData == null) {
			throw new SAXException("parseProperty() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseProperty() : parentObj is NULL !!!");
		}

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 7:

			SnsXmlParsedDataAttachment activityAttachment = (SnsXmlParsedDataAttachment) parentObj;
			SnsXmlParsedDataProperty headNode = null;
			SnsXmlParsedDataProperty lastNode = null;

			SnsXmlParsedDataAttachment nodeContainsMe = null;

			if (activityAttachment.mProperty != null) {
				headNode = activityAttachment.mProperty;
				lastNode = activityAttachment.mProperty.mLast;
			} else {
				nodeContainsMe = activityAttachment;
			}

			SnsXmlParsedDataProperty property = new SnsXmlParsedDataProperty();

			if (property == null) {
				throw new SAXException("parseProperty(): property is NULL !!!");
			}

			if (headNode == null) {
				headNode = property;
			}
			headNode.mLast = property;

			if (attributes != null) {

				int tagAttrCount = attributes.getLength();

				for (int i = 0; i < tagAttrCount; i++) {
					String attrName = attributes.getLocalName(i);
					String attrValue = attributes.getValue(i);

					int attrEnum = getAttrEnum(attrName);

					switch (attrEnum) {
					case 75:
						property.mHref = attrValue;
						break;
					case 101:
						property.mName = attrValue;
						break;
					case 156:
						property.mText = attrValue;
						break;
					default:
						break;
					}

				}
			}

			if (lastNode == null) {

				if (nodeContainsMe != null) {
					nodeContainsMe.mProperty = property;
				}

			} else {

				lastNode.mNext = property;
			}

			pushParsedData(property);
			break;
		default:

			mSkipParsingTag = 41;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseProperty : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);
			break;
		}

	}

	// Message
	//
	public void parseReceiver(int tagEnum, Attributes attributes)
			throws SAXException {

		// Appends to the receiver list of the message below (tag 43); each receiver keeps its own
		// mUnread string.
		if (mParsedData == null) {
			throw new SAXException("parseReceiver() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseActor() : parentObj is NULL !!!");
		}

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 43:

			SnsXmlParsedDataMessage message = (SnsXmlParsedDataMessage) parentObj;

			SnsXmlParsedDataReceiver headNode = null;
			SnsXmlParsedDataReceiver curNode = null;

			SnsXmlParsedDataMessage nodeContainsMe = null;

			if (message.mReceiver != null) {
				headNode = message.mReceiver;
				curNode = message.mReceiver.mLast;
			} else {
				nodeContainsMe = message;
			}

			SnsXmlParsedDataReceiver thisReceiver = new SnsXmlParsedDataReceiver();
			if (thisReceiver == null) {
				throw new SAXException("parseReceiver(): receiver is NULL !!!");
			}

			if (headNode == null) {
				headNode = thisReceiver;
			}

			headNode.mLast = thisReceiver;

			if (attributes != null) {

				int tagAttrCount = attributes.getLength();

				for (int i = 0; i < tagAttrCount; i++) {
					String attrName = attributes.getLocalName(i);
					String attrValue = attributes.getValue(i);

					int attrEnum = getAttrEnum(attrName);

					switch (attrEnum) {
					case 76:
						thisReceiver.mID = attrValue;
						break;
					case 101:
						thisReceiver.mName = attrValue;
						break;
					case 164:
						thisReceiver.mUnread = attrValue;
						break;
					default:
						break;
					}
				}
			}

			if (curNode == null) {

				if (nodeContainsMe != null) {
					nodeContainsMe.mReceiver = thisReceiver;
				}

			} else {

				curNode.mNext = thisReceiver;
			}

			pushParsedData(thisReceiver);

			break;
		default:

			mSkipParsingTag = 70;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseReceiver : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			break;
		}

	}

	// Auth
	//
	public void parseRemoteLoginInfo(int tagEnum, Attributes attributes)
			throws SAXException {

		// Auth-type tag that also grows auth.mRemoteLoginInfo by one node. Unlike the other auth
		// tags it pushes the new info node rather than auth, so profile photos inside it attach
		// via case 74.
		if (mParsedData == null) {
			throw new SAXException("parseRemoteLoginInfo() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataAuth auth;

		boolean isNew = false;

		if (mParsedData.mDataType == 18) {
			SnsXmlParsedDataAuth object = new SnsXmlParsedDataAuth(mParsedData);
			auth = object;

			isNew = true;
		} else if (mParsedData.mDataType == 2) {

			auth = (SnsXmlParsedDataAuth) mParsedData;
		} else {
			throw new SAXException("parseRemoteLoginInfo(): UnExpected mParsedData.mDataType !!!");
		}

		SnsXmlParsedDataRemoteLoginInfo headNode = null;
		SnsXmlParsedDataRemoteLoginInfo curNode = null;
		SnsXmlParsedDataRemoteLoginInfo thisInfo = new SnsXmlParsedDataRemoteLoginInfo();

		if (auth.mRemoteLoginInfo != null) {
			headNode = auth.mRemoteLoginInfo;
			curNode = auth.mRemoteLoginInfo.mLast;
		}

		if (headNode == null) {
			headNode = thisInfo;
		}

		headNode.mLast = thisInfo;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 27:
					thisInfo.mContext = attrValue;
					break;
				case 41:
					thisInfo.mDisplayName = attrValue;
					break;
				case 87:
					thisInfo.mLoginPeopleID = attrValue;
					break;
				case 88:
					thisInfo.mLoginUserName = attrValue;
					break;
				case 138:
					thisInfo.mSP = attrValue;
					break;
				case 143:
					thisInfo.mSessionKey = attrValue;
					break;
				default:
					break;
				}
			}
		}

		// With an existing list the node goes after the tail; otherwise it becomes the head of the
		// list on auth.
		if (curNode != null) {

			curNode.mNext = thisInfo;

		} else {

			auth.mRemoteLoginInfo = thisInfo;
		}

		if (isNew) {
			mParsedData = auth;
		}

		pushParsedData(thisInfo);

	}

	/**
	 * Must be the first bound tag: it rejects a non-null mParsedData and creates the
	 * SnsXmlParsedDataResponseOnly that every other parse method needs. The error codes parse as
	 * int. Attribute 51 becomes a list of SnsXmlParsedDataErrSp nodes, split on ';' with empty
	 * tokens skipped.
	 */
	public void parseResponse(int tagEnum, Attributes attributes)
			throws SAXException {

		if (mParsedData != null) {
			throw new SAXException("parseResponse() : mParsedData SHOULD BE NULL !!!");
		}

		mParsedData = new SnsXmlParsedDataResponseOnly();

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 33:
					mParsedData.mFriendDataType = attrValue;
					break;
				case 49:
					mParsedData.mErrCode = Integer.parseInt(attrValue);
					break;
				case 50:
					mParsedData.mErrContext = attrValue;
					break;
				case 51:
					// ';'-separated list
					StringTokenizer tempErrSp = new StringTokenizer(attrValue,
							";");
					SnsXmlParsedDataErrSp curErrSpNode = null;

					while (tempErrSp.hasMoreTokens()) {
						if (mParsedData.mErrSp == null) {
							curErrSpNode = new SnsXmlParsedDataErrSp(
									tempErrSp.nextToken());
							mParsedData.mErrSp = curErrSpNode;
						} else {
							curErrSpNode.mNext = new SnsXmlParsedDataErrSp(
									tempErrSp.nextToken());
							curErrSpNode = curErrSpNode.mNext;
						}

						// The head's mLast follows each new token's node, as the email list does
						// in parseFriend.
						mParsedData.mErrSp.mLast = curErrSpNode;

						if (curErrSpNode == null) {
							throw new SAXException(
									"parseResponse() : curErrSpNode is SHOULD NOT BE NULL !!!");
						}
					}
					break;
				case 52:
					mParsedData.mSubErrCode = Integer.parseInt(attrValue);
					break;
				case 69:
					// 1: has next, 2: no next
					if (attrValue.equals("true")) {
						mParsedData.mHasNextType = 1;
					} else {
						// Any value other than exactly "true" lands here: "TRUE", "1" and "false"
						// all set 2.
						mParsedData.mHasNextType = 2;
					}
					break;
				case 136:
					mParsedData.mResponseTime = attrValue;
					break;
				case 143:
					mParsedData.mSessionKey = attrValue;
					break;
				case 149:
					mParsedData.mStartContext = attrValue;
					break;
				default:
					break;
				}
			}
		}

		// The response object is pushed as the outermost data entry.
		pushParsedData(mParsedData);

	}

	// Schedule
	//
	public void parseRSVP(int tagEnum, Attributes attributes)
			throws SAXException {

		// Appends to the RSVP list of the schedule below (tag 78); the pushed RSVP collects
		// members through case 68.
		if (mParsedData == null) {
			throw new SAXException("parseRSVP() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseActor() : parentObj is NULL !!!");
		}

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 78:

			SnsXmlParsedDataSchedule schedule = (SnsXmlParsedDataSchedule) parentObj;

			SnsXmlParsedDataRSVP headNode = null;
			SnsXmlParsedDataRSVP curNode = null;

			SnsXmlParsedDataSchedule nodeContainsMe = null;

			if (schedule.mRSVP != null) {
				headNode = schedule.mRSVP;
				curNode = schedule.mRSVP.mLast;
			} else {
				nodeContainsMe = schedule;
			}

			SnsXmlParsedDataRSVP thisRSVP = new SnsXmlParsedDataRSVP();
			if (thisRSVP == null) {
				throw new SAXException("parseRSVP(): rsvp is NULL !!!");
			}

			if (headNode == null) {
				headNode = thisRSVP;
			}

			headNode.mLast = thisRSVP;

			if (attributes != null) {

				int tagAttrCount = attributes.getLength();

				for (int i = 0; i < tagAttrCount; i++) {
					String attrName = attributes.getLocalName(i);
					String attrValue = attributes.getValue(i);

					int attrEnum = getAttrEnum(attrName);

					switch (attrEnum) {
					case 92:
						thisRSVP.mMembersCount = Integer.parseInt(attrValue);
						break;
					case 162:
						thisRSVP.mType = attrValue;
						break;
					default:
						break;
					}
				}
			}

			if (curNode == null) {

				if (nodeContainsMe != null) {
					nodeContainsMe.mRSVP = thisRSVP;
				}

			} else {

				curNode.mNext = thisRSVP;
			}

			pushParsedData(thisRSVP);

			break;
		default:

			mSkipParsingTag = 68;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseRSVP : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			break;
		}

	}

	/**
	 * Builds root-or-append like parseActivity, with type 20 required for appending at top level.
	 * The pushed schedule collects addresses, an owner, a photo thumbnail and RSVPs through case
	 * 78, and content and description text through parseCDATA.
	 */
	public void parseSchedule(int tagEnum, Attributes attributes)
			throws SAXException {

		if (mParsedData == null) {
			throw new SAXException("parseActivity() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataSchedule headNode = null;
		SnsXmlParsedDataSchedule lastNode = null;
		SnsXmlParsedDataSchedule schedule;

		if (mParsedData.mDataType == 18) {
			schedule = new SnsXmlParsedDataSchedule(mParsedData);
		} else {
			schedule = new SnsXmlParsedDataSchedule();

			SnsXmlParsedDataBase parentObj = getCurrentParsedData();
			if (parentObj == null) {
				throw new SAXException("parseActivity(): parentObj is NULL !!!");
			}

			if (((SnsXmlParsedData) parentObj).mDataType == 18) {

				if (mParsedData.mDataType != 20) {
					throw new SAXException(
							"parseActivity(): UnExpected mParsedData.mDataType !!!");
				}

				headNode = (SnsXmlParsedDataSchedule) mParsedData;
				lastNode = headNode.mLast;
			}
		}

		if (schedule == null) {
			throw new SAXException("parseActivity(): activity is NULL !!!");
		}

		if (headNode == null) {
			headNode = schedule;
		}
		headNode.mLast = schedule;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 48:
					schedule.mEndTime = Long.parseLong(attrValue);
					break;
				case 74:
					schedule.mHostName = attrValue;
					break;
				case 76:
					schedule.mID = attrValue;
					break;
				case 113:
					schedule.mPlace = attrValue;
					break;
				case 117:
					schedule.mPostTime = Long.parseLong(attrValue);
					break;
				case 138:
					schedule.mSP = attrValue;
					break;
				case 151:
					schedule.mStartTime = Long.parseLong(attrValue);
					break;
				case 159:
					schedule.mTitle = attrValue;
					break;
				case 162:
					schedule.mType = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (lastNode == null) {
			mParsedData = schedule;
		} else {
			lastNode.mNext = schedule;
		}

		pushParsedData(schedule);

	}

	// Message
	//
	public void parseSender(int tagEnum, Attributes attributes)
			throws SAXException {

		// Sets the single sender of the message below (tag 43); a second sender replaces the
		// first.
		if (mParsedData == null) {
			throw new SAXException("parseSender() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseSender(): parentObj is NULL !!!");
		}

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 43:

			SnsXmlParsedDataMessage message = (SnsXmlParsedDataMessage) parentObj;

			SnsXmlParsedDataSender sender = new SnsXmlParsedDataSender();
			if (sender == null) {
				throw new SAXException("parseSender(): sender is NULL !!!");
			}

			if (attributes != null) {

				int tagAttrCount = attributes.getLength();

				for (int i = 0; i < tagAttrCount; i++) {
					String attrName = attributes.getLocalName(i);
					String attrValue = attributes.getValue(i);

					int attrEnum = getAttrEnum(attrName);

					switch (attrEnum) {
					case 76:
						sender.mID = attrValue;
						break;
					case 101:
						sender.mName = attrValue;
						break;

					default:
						break;
					}
				}
			}

			if (message != null) {

				message.mSender = sender;
			}

			pushParsedData(sender);

			break;
		default:

			mSkipParsingTag = 81;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseSender : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			break;
		}

	}

	// Auth
	//
	public void parseServer(int tagEnum, Attributes attributes)
			throws SAXException {

		// Auth-type tag; attribute 3 fills mServerAddr.
		if (mParsedData == null) {
			throw new SAXException("parseServer() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataAuth auth;

		boolean isNew = false;

		if (mParsedData.mDataType == 18) {
			SnsXmlParsedDataAuth object = new SnsXmlParsedDataAuth(mParsedData);
			auth = object;

			isNew = true;
		} else if (mParsedData.mDataType == 2) {

			auth = (SnsXmlParsedDataAuth) mParsedData;
		} else {
			throw new SAXException("parseServer(): UnExpected mParsedData.mDataType !!!");
		}

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 3:
					auth.mServerAddr = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (isNew) {
			mParsedData = auth;
		}

		pushParsedData(auth);

	}

	// Auth
	//
	public void parseSessionKey(int tagEnum, Attributes attributes)
			throws SAXException {

		// Auth-type tag; attribute 166 fills mLogoutSessionKey, a different field from the one
		// parseCryptSessionKey fills with the same number.
		if (mParsedData == null) {
			throw new SAXException("parseSessionKey() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataAuth auth;

		boolean isNew = false;

		if (mParsedData.mDataType == 18) {
			SnsXmlParsedDataAuth object = new SnsXmlParsedDataAuth(mParsedData);
			auth = object;

			isNew = true;
		} else if (mParsedData.mDataType == 2) {

			auth = (SnsXmlParsedDataAuth) mParsedData;
		} else {
			throw new SAXException("parseSessionKey(): UnExpected mParsedData.mDataType !!!");
		}

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 166:
					auth.mLogoutSessionKey = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (isNew) {
			mParsedData = auth;
		}

		pushParsedData(auth);

	}

	// Friend / People
	//
	public void parseStatus(int tagEnum, Attributes attributes)
			throws SAXException {

		// Sets the single status of a friend (tag 28) or a people node (tag 54). Pushing the
		// status node matters, because parseCDATA's case 84 writes the text into the node at the
		// current index, not the parent.
		if (mParsedData == null) {
			throw new SAXException("parseStatus() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseStatus(): parentObj is NULL !!!");
		}

		SnsXmlParsedDataPeople nodeContainsMePeople = null;
		SnsXmlParsedDataFriend nodeContainsMeFriend = null;

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 28:

			nodeContainsMeFriend = (SnsXmlParsedDataFriend) parentObj;

			break;

		case 54:

			nodeContainsMePeople = (SnsXmlParsedDataPeople) parentObj;

			break;
		default:
			mSkipParsingTag = 84;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseStatus : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			return;
		}

		SnsXmlParsedDataStatus status = new SnsXmlParsedDataStatus();
		if (status == null) {
			throw new SAXException("parseStatus(): parseStatus is NULL !!!");
		}

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 25:
					status.mCommentsCount = Integer.parseInt(attrValue);
					break;
				case 31:
					status.mCreateTime = Long.parseLong(attrValue);
					break;
				case 76:
					status.mID = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (nodeContainsMePeople != null) {
			nodeContainsMePeople.mStatus = status;
		} else if (nodeContainsMeFriend != null) {
			nodeContainsMeFriend.mStatus = status;
		}

		pushParsedData(status);

	}

	// Activity / Photo
	//
	public void parseTag(int tagEnum, Attributes attributes)
			throws SAXException {

		// Appends to the tag list of an activity (tag 0) or a photo (tag 58), reading the id and
		// name.
		if (mParsedData == null) {
			throw new SAXException("parseTag() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseActor() : parentObj is NULL !!!");
		}

		SnsXmlParsedDataActivity nodeContainsMeActivity = null;
		SnsXmlParsedDataPhoto albumPhotoContainsMe = null;

		SnsXmlParsedDataTag headNode = null;
		SnsXmlParsedDataTag lastNode = null;

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 0:

			SnsXmlParsedDataActivity activity = (SnsXmlParsedDataActivity) parentObj;
			if (activity.mTag != null) {
				headNode = activity.mTag;
				lastNode = activity.mTag.mLast;
			} else {
				nodeContainsMeActivity = activity;
			}

			break;
		case 58:

			SnsXmlParsedDataPhoto albumPhoto = (SnsXmlParsedDataPhoto) parentObj;
			if (albumPhoto.mTag != null) {
				headNode = albumPhoto.mTag;
				lastNode = albumPhoto.mTag.mLast;
			} else {
				albumPhotoContainsMe = albumPhoto;
			}

			break;

		default:
			mSkipParsingTag = 86;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseTag : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			return;
		}

		SnsXmlParsedDataTag thisTag = new SnsXmlParsedDataTag();
		if (thisTag == null) {
			throw new SAXException("parseTag(): tag is NULL !!!");
		}

		if (headNode == null) {
			headNode = thisTag;
		}
		headNode.mLast = thisTag;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 76:
					thisTag.mID = attrValue;
					break;
				case 101:
					thisTag.mName = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (lastNode == null) {

			if (nodeContainsMeActivity != null) {
				nodeContainsMeActivity.mTag = thisTag;
			} else if (albumPhotoContainsMe != null) {
				albumPhotoContainsMe.mTag = thisTag;
			}

		} else {

			lastNode.mNext = thisTag;
		}

		pushParsedData(thisTag);

	}

	// Activity / Comment, or top level
	//
	public void parseTarget(int tagEnum, Attributes attributes)
			throws SAXException {

		// Has the same three outcomes as parseComment, with type 22 required for top-level
		// appends. Nested targets go to an activity (tag 0) or a comment (tag 12). The four count
		// attributes parse as int.
		if (mParsedData == null) {
			throw new SAXException("parseTarget() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataComment nodeContainsMeComment = null;
		SnsXmlParsedDataActivity nodeContainsMeActivity = null;

		SnsXmlParsedDataTarget headNode = null;
		SnsXmlParsedDataTarget lastNode = null;
		SnsXmlParsedDataTarget target;

		if (mParsedData.mDataType == 18) {
			target = new SnsXmlParsedDataTarget(mParsedData);
		} else {
			target = new SnsXmlParsedDataTarget();

			SnsXmlParsedDataBase parentObj = getCurrentParsedData();

			if (parentObj == null) {
				throw new SAXException("parseTarget(): parentObj is NULL !!!");
			}

			if (((SnsXmlParsedData) parentObj).mDataType == 18) {

				if (mParsedData.mDataType != 22) {
					throw new SAXException(
							"parseTarget(): UnExpected mParsedData.mDataType !!!");
				}

				headNode = (SnsXmlParsedDataTarget) mParsedData;
				lastNode = headNode.mLast;
			} else {

				int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

				switch (grandParentTagEnum) {
				case 0:
					SnsXmlParsedDataActivity activity = (SnsXmlParsedDataActivity) parentObj;
					if (activity.mTarget != null) {
						headNode = activity.mTarget;
						lastNode = activity.mTarget.mLast;
					} else {
						nodeContainsMeActivity = activity;
					}
					break;
				case 12:
					SnsXmlParsedDataComment comment = (SnsXmlParsedDataComment) parentObj;
					if (comment.mTarget != null) {
						headNode = comment.mTarget;
						lastNode = comment.mTarget.mLast;
					} else {
						nodeContainsMeComment = comment;
					}
					break;

				default:
					mSkipParsingTag = 43;

					if (mbIsLoggable)
						Log.d(TAG, "SnsSvcXmlParser::parseMessage : [mTagStack = "
								+ mTagStack.toString() + " ], SKIPPING-TAG = <"
								+ SnsXmlParserTag.NAME[mSkipParsingTag]
								+ ">");

					pushParsedData(mParsedData);

					return;
				}

			}
		}

		if (target == null) {
			throw new SAXException("parseTarget(): target is NULL !!!");
		}

		if (headNode == null) {
			headNode = target;
		}
		headNode.mLast = target;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 41:
					target.mDisplayName = attrValue;
					break;
				case 76:
					target.mID = attrValue;
					break;
				case 99:
					target.mMyComments = Integer.parseInt(attrValue);
					break;
				case 100:
					target.mMyRecommends = Integer.parseInt(attrValue);
					break;
				case 153:
					target.mSubID = attrValue;
					break;
				case 160:
					target.mTotalComments = Integer.parseInt(attrValue);
					break;
				case 161:
					target.mTotalRecommends = Integer.parseInt(attrValue);
					break;
				case 162:
					target.mType = attrValue;
					break;
				default:
					break;
				}
			}
		}

		if (lastNode == null) {

			if (nodeContainsMeComment != null) {
				nodeContainsMeComment.mTarget = target;
			} else if (nodeContainsMeActivity != null) {
				nodeContainsMeActivity.mTarget = target;
			} else {
				mParsedData = target;
			}

		} else {

			lastNode.mNext = target;
		}

		pushParsedData(target);

	}

	/**
	 * Makes the same placeholder push as parseCaption; parseCDATA keeps the text only inside a
	 * mood.
	 */
	public void parseText(int tagEnum, Attributes attributes)
			throws SAXException {

		if (mParsedData == null) {
			throw new SAXException("parseText() : mParsedData SHOULD NOT BE NULL !!!");
		}

		pushParsedData(mParsedData);
	}

	/**
	 * Builds root-or-append like parseNotification, with no parent check. The pushed thread
	 * collects messages through case 90. Its mUnread parses as an int, unlike the string mUnread
	 * of messages and receivers.
	 */
	public void parseThread(int tagEnum, Attributes attributes)
			throws SAXException {

		if (mParsedData == null) {
			throw new SAXException("parseThread() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataThread headNode = null;
		SnsXmlParsedDataThread lastNode = null;
		SnsXmlParsedDataThread thread;

		if (mParsedData.mDataType == 18) {
			thread = new SnsXmlParsedDataThread(mParsedData);
		} else {
			// further threads are appended to the list held by mParsedData
			thread = new SnsXmlParsedDataThread();

			headNode = (SnsXmlParsedDataThread) mParsedData;
			lastNode = headNode.mLast;
		}

		if (thread == null) {
			throw new SAXException("parseThread(): thread is NULL !!!");
		}

		if (headNode == null) {
			headNode = thread;
		}
		headNode.mLast = thread;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 76:
					thread.mID = attrValue;
					break;
				case 164:
					thread.mUnread = Integer.parseInt(attrValue);
					break;

				default:
					break;
				}
			}
		}

		if (lastNode == null) {
			mParsedData = thread;
		} else {
			lastNode.mNext = thread;
		}

		pushParsedData(thread);

	}

	// Photo
	//
	public void parseThumbnail(int tagEnum, Attributes attributes)
			throws SAXException {

		// Sets the single thumbnail of the photo below (tag 58), replacing any earlier one; the
		// size must fit an int.
		if (mParsedData == null) {
			throw new SAXException("parseThumbnail() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 58:

			SnsXmlParsedDataPhoto photo = (SnsXmlParsedDataPhoto) parentObj;

			SnsXmlParsedDataThumbnail thumbnail = new SnsXmlParsedDataThumbnail();

			if (thumbnail == null) {
				throw new SAXException("parseThumbnail(): thumbnail is NULL !!!");
			}

			if (attributes != null) {

				int tagAttrCount = attributes.getLength();

				for (int i = 0; i < tagAttrCount; i++) {
					String attrName = attributes.getLocalName(i);
					String attrValue = attributes.getValue(i);

					int attrEnum = getAttrEnum(attrName);

					switch (attrEnum) {
					case 134:
						thumbnail.mResolution = attrValue;
						break;
					case 145:
						thumbnail.mSize = Integer.parseInt(attrValue);
						break;
					case 163:
						thumbnail.mURL = attrValue;
						break;
					default:
						break;
					}
				}
			}

			if (photo != null) {
				photo.mThumbnail = thumbnail;
			}

			pushParsedData(thumbnail);

			break;
		default:

			mSkipParsingTag = 91;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseThumbnail : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			break;
		}

	}

	/**
	 * Builds root-or-append like parseActivity, with type 24 required for top-level appends. The
	 * file name, host address and resource id are kept as strings.
	 */
	public void parseUploadLocation(int tagEnum, Attributes attributes)
			throws SAXException {

		if (mParsedData == null) {
			throw new SAXException("parseUploadLocation() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataUploadLocation headNode = null;
		SnsXmlParsedDataUploadLocation lastNode = null;
		SnsXmlParsedDataUploadLocation uploadLocation;

		if (mParsedData.mDataType == 18) {
			uploadLocation = new SnsXmlParsedDataUploadLocation(mParsedData);
		} else {
			uploadLocation = new SnsXmlParsedDataUploadLocation();

			SnsXmlParsedDataBase parentObj = getCurrentParsedData();

			if (parentObj == null) {
				throw new SAXException("parseUploadLocation(): parentObj is NULL !!!");
			}

			if (((SnsXmlParsedData) parentObj).mDataType == 18) {

				if (mParsedData.mDataType != 24) {
					throw new SAXException(
							"parseUploadLocation(): UnExpected mParsedData.mDataType !!!");
				}

				headNode = (SnsXmlParsedDataUploadLocation) mParsedData;
				lastNode = headNode.mLast;
			}
		}

		if (uploadLocation == null) {
			throw new SAXException("parseUploadLocation(): uploadLocation is NULL !!!");
		}

		if (headNode == null) {
			headNode = uploadLocation;
		}
		headNode.mLast = uploadLocation;

		if (attributes != null) {

			int tagAttrCount = attributes.getLength();

			for (int i = 0; i < tagAttrCount; i++) {
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				int attrEnum = getAttrEnum(attrName);

				switch (attrEnum) {
				case 56:
					uploadLocation.mFileName = attrValue;
					break;
				case 73:
					uploadLocation.mHostAddr = attrValue;
					break;
				case 135:
					uploadLocation.mResourceID = attrValue;
					break;

				default:
					break;
				}
			}
		}

		if (lastNode == null) {
			mParsedData = uploadLocation;
		} else {
			lastNode.mNext = uploadLocation;
		}

		pushParsedData(uploadLocation);

	}

	// Info
	//
	public void parseWork(int tagEnum, Attributes attributes)
			throws SAXException {

		// Appends to the work list of the info below (tag 36); the month attributes stay strings
		// as given.
		if (mParsedData == null) {
			throw new SAXException("parseWork() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseWork() : parentObj is NULL !!!");
		}

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 36:

			SnsXmlParsedDataInfo info = (SnsXmlParsedDataInfo) parentObj;

			SnsXmlParsedDataWork headNode = null;
			SnsXmlParsedDataWork curNode = null;

			SnsXmlParsedDataInfo nodeContainsMe = null;

			if (info.mWork != null) {
				headNode = info.mWork;
				curNode = info.mWork.mLast;
			} else {
				nodeContainsMe = info;
			}

			SnsXmlParsedDataWork thisWork = new SnsXmlParsedDataWork();
			if (thisWork == null) {
				throw new SAXException("parseWork(): work is NULL !!!");
			}

			if (headNode == null) {
				headNode = thisWork;
			}

			headNode.mLast = thisWork;

			if (attributes != null) {

				int tagAttrCount = attributes.getLength();

				for (int i = 0; i < tagAttrCount; i++) {
					String attrName = attributes.getLocalName(i);
					String attrValue = attributes.getValue(i);

					int attrEnum = getAttrEnum(attrName);

					switch (attrEnum) {
					case 18:
						thisWork.mCity = attrValue;
						break;
					case 29:
						thisWork.mCountry = attrValue;
						break;
					case 36:
						thisWork.mDepartment = attrValue;
						break;
					case 46:
						thisWork.mEmployer = attrValue;
						break;
					case 47:
						thisWork.mEndMonth = attrValue;
						break;
					case 116:
						thisWork.mPosition = attrValue;
						break;
					case 150:
						thisWork.mStartMonth = attrValue;
						break;
					default:
						break;
					}
				}
			}

			if (curNode == null) {

				if (nodeContainsMe != null) {
					nodeContainsMe.mWork = thisWork;
				}

			} else {

				curNode.mNext = thisWork;
			}

			pushParsedData(thisWork);

			break;
		default:

			mSkipParsingTag = 95;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseWork : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			break;
		}

	}

	// Activity
	//
	public void parseForwarder(int tagEnum, Attributes attributes)
			throws SAXException {

		// Appends to the forwarder list of the activity below (tag 0); each pushed forwarder
		// collects profile photos through case 27.
		if (mParsedData == null) {
			throw new SAXException("parseForwarder() : mParsedData SHOULD NOT BE NULL !!!");
		}

		SnsXmlParsedDataBase parentObj = getCurrentParsedData();
		if (parentObj == null) {
			throw new SAXException("parseForwarder(): parentObj is NULL !!!");
		}

		int grandParentTagEnum = mTagStack.get(mTagStack.size() - 2);

		switch (grandParentTagEnum) {
		case 0:

			SnsXmlParsedDataActivity activity = (SnsXmlParsedDataActivity) parentObj;

			SnsXmlParsedDataForwarder headNode = null;
			SnsXmlParsedDataForwarder curNode = null;

			SnsXmlParsedDataActivity nodeContainsMe = null;

			if (activity.mForwarder != null) {
				headNode = activity.mForwarder;
				curNode = activity.mForwarder.mLast;
			} else {
				nodeContainsMe = activity;
			}

			SnsXmlParsedDataForwarder thisForwarder = new SnsXmlParsedDataForwarder();
			if (thisForwarder == null) {
				throw new SAXException("parseForwarder(): forwarder is NULL !!!");
			}

			if (headNode == null) {
				headNode = thisForwarder;
			}

			headNode.mLast = thisForwarder;

			if (attributes != null) {

				int tagAttrCount = attributes.getLength();

				for (int i = 0; i < tagAttrCount; i++) {
					String attrName = attributes.getLocalName(i);
					String attrValue = attributes.getValue(i);

					int attrEnum = getAttrEnum(attrName);

					switch (attrEnum) {
					case 76:
						thisForwarder.mID = attrValue;
						break;
					case 101:
						thisForwarder.mName = attrValue;
						break;
					default:
						break;
					}
				}
			}

			if (curNode == null) {

				if (nodeContainsMe != null) {
					nodeContainsMe.mForwarder = thisForwarder;
				}

			} else {

				curNode.mNext = thisForwarder;
			}

			pushParsedData(thisForwarder);

			break;
		default:

			mSkipParsingTag = 27;

			if (mbIsLoggable)
				Log.d(TAG, "SnsSvcXmlParser::parseForwarder : [mTagStack = "
						+ mTagStack.toString() + " ], SKIPPING-TAG = <"
						+ SnsXmlParserTag.NAME[mSkipParsingTag] + ">");

			pushParsedData(mParsedData);

			break;
		}

	}

}

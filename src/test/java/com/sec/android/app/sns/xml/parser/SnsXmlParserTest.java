/*
 * Feeds SnsXmlParser literal reply strings and checks the objects it hands back. parse takes a
 * type number and the XML and returns whether the reply was accepted. getResultData then holds a
 * data object whose class follows the type number, as the casts show: activity for 5, comment for
 * 7 and people for 15. The last test reuses one parser for two parses in a row.
 */
package com.sec.android.app.sns.xml.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataActivity;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataComment;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataPeople;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnsXmlParserTest {

    @Test
    public void activityReplyGivesIdContentAndSessionKey() {
        SnsXmlParser parser = new SnsXmlParser();
        assertTrue(parser.parse(5, "<?xml version=\"1.0\"?><Response SessionKey=\"x\"><Activity ID=\"1\">"
                + "<Content>hello</Content></Activity></Response>"));
        // Attributes on Response, such as SessionKey, land on the item's data object next to its
        // own fields.
        SnsXmlParsedDataActivity activity = (SnsXmlParsedDataActivity) parser.getResultData();
        assertEquals("1", activity.mID);
        assertEquals("hello", activity.mContent);
        assertEquals("x", activity.mSessionKey);
    }

    @Test
    public void commentTextAtAnOffsetIsKept() {
        // After the long prefix of the reply, the content must still come back whole.
        String text = "a comment whose text sits well past the start of the parser's buffer";
        SnsXmlParser parser = new SnsXmlParser();
        assertTrue(parser.parse(7, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response HasNext=\"false\">"
                + "<Comment ID=\"c1\" TargetID=\"a1\"><Commenter ID=\"u2\" Name=\"Bob\"/><Content>" + text
                + "</Content></Comment></Response>"));
        assertEquals(text, ((SnsXmlParsedDataComment) parser.getResultData()).mContent);
    }

    @Test
    public void textDirectlyInsideResponseRejectsTheReply() {
        // Both replies fail. The first fails only because of the newline between Response and
        // Activity. The second lacks the XML declaration that the accepted replies carry.
        assertFalse(new SnsXmlParser().parse(5, "<?xml version=\"1.0\"?><Response>\n<Activity ID=\"1\"/></Response>"));
        assertFalse(new SnsXmlParser().parse(5, "<Response><Activity ID=\"1\"/></Response>"));
    }

    @Test
    public void everyAttributeNameIsFoundAndEveryErrorProviderKept() {
        SnsXmlParser parser = new SnsXmlParser();
        assertTrue(parser.parse(15, "<?xml version=\"1.0\"?><Response><People ID=\"100\" SP=\"facebook\"><Info>"
                + "<Address City=\"Busan\" Zip=\"48058\" ZipCode=\"48-058\"/></Info></People></Response>"));
        SnsXmlParsedDataPeople people = (SnsXmlParsedDataPeople) parser.getResultData();
        // Zip and ZipCode share a prefix, and each must land in its own field.
        assertEquals("48058", people.mInfo.mAddress.mZip);
        assertEquals("48-058", people.mInfo.mAddress.mZipCode);

        // The same parser takes a second reply, and the result is the new activity, not the
        // earlier people data.
        assertTrue(parser.parse(5, "<?xml version=\"1.0\"?><Response ErrSP=\"twitter;orkut\"><Activity ID=\"1\">"
                + "<Attachment EventID=\"e7\"/></Activity></Response>"));
        SnsXmlParsedDataActivity activity = (SnsXmlParsedDataActivity) parser.getResultData();
        assertEquals("e7", activity.mAttachment.mEventID);
        // The semicolon list in ErrSP becomes a chain: twitter first, then orkut through mNext.
        assertEquals("twitter", activity.mErrSp.mValue);
        assertEquals("orkut", activity.mErrSp.mNext.mValue);
    }
}

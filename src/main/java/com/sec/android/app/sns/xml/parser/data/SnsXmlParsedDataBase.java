/*
 * Empty root type that SnsXmlParsedData extends; it declares no members.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataBase {
}

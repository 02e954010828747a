/*
 * Names of 28 request types at indexes 0 (AuthKeyResolve) to 27 (OAuthCredentialGet); the comma
 * after the last entry adds no element.
 */
package com.sec.android.app.sns.type;

public final class SnsReqType
{
	public static final String[] NAME = 
	{
		"AuthKeyResolve",
		"AuthKeyDelete",
		"AuthLogin",
		"AuthLogout",
		"ActivityForward",
		"ActivityRetrieve",
		"CommentPost",
		"CommentRetrieve",
		"FriendListRetrieve",
		"FriendSearch",
		"MessageFolderRetrieve",
		"MessageGet",
		"MessagePost",
		"MessageThreadRetrieve",
		"NotificationPost",
		"PeopleProfileGet",
		"PeopleProfileSet",
		"PeopleStatusGet",
		"PhotoAlbumGet",
		"PhotoAlbumRetrieve",
		"PhotoGet",
		"PhotoGetBody",
		"PhotoUpload",
		"PhotoUploadBody",
		"ScheduleRetrieve",
		"ServiceProviderDeepLinkGet",
		"SnsGatewayHostGet",
		"OAuthCredentialGet",				
	};
}

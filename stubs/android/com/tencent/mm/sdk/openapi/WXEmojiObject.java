// Stand-in for Tencent's WeChat SDK class com.tencent.mm.sdk.openapi.WXEmojiObject (a plain holder).
package com.tencent.mm.sdk.openapi;

public class WXEmojiObject {
	public byte[] emojiData;
}

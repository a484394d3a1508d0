// Stand-in for the Getui push SDK's notification message (the app only logs it).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}

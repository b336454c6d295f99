// Stand-in for the Umeng push SDK: only its type is used.
package com.umeng.message;

public class PushAgent {
}

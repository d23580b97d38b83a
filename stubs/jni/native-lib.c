/*
 * Stand-in for the app's native library "native-lib" (jp.RalriRex.NativeLoader), which is not in
 * the tree: its strings are hidden and can't be had here. Every getter returns an empty string,
 * so no server address is known and the splash falls back to its own handling.
 */
#include <jni.h>

static jstring empty(JNIEnv *env) { return (*env)->NewStringUTF(env, ""); }

JNIEXPORT jstring JNICALL Java_jp_RalriRex_NativeLoader_getAppData(JNIEnv *env, jclass c) { return empty(env); }
JNIEXPORT jstring JNICALL Java_jp_RalriRex_NativeLoader_getAppid(JNIEnv *env, jclass c) { return empty(env); }
JNIEXPORT jstring JNICALL Java_jp_RalriRex_NativeLoader_getMoreAppList(JNIEnv *env, jclass c) { return empty(env); }
JNIEXPORT jstring JNICALL Java_jp_RalriRex_NativeLoader_getNewApps(JNIEnv *env, jclass c) { return empty(env); }
JNIEXPORT jstring JNICALL Java_jp_RalriRex_NativeLoader_getTrendingApps(JNIEnv *env, jclass c) { return empty(env); }

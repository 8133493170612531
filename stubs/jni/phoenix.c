/*
 * Stand-in for the engine's native side (the engine is not in this repo). Each native method of the
 * providers writes one android.util.Log.i line, tag "phoenix": "<Class>.<method>" and its arguments.
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *line)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "phoenix"), (*env)->NewStringUTF(env, line));
}

static void logEvent(JNIEnv *env, const char *method, jstring id, const char *extra)
{
	char line[512];
	const char *chars = (*env)->GetStringUTFChars(env, id, NULL);
	snprintf(line, sizeof line, "%s %s%s", method, chars, extra);
	(*env)->ReleaseStringUTFChars(env, id, chars);
	logLine(env, line);
}

#define INIT(cls, method) \
	JNIEXPORT void JNICALL Java_com_elritia_phoenix_ads_##cls##_##method(JNIEnv *env, jobject self) \
	{ logLine(env, #cls "." #method); }

#define EVENT(cls, method) \
	JNIEXPORT void JNICALL Java_com_elritia_phoenix_ads_##cls##_##method(JNIEnv *env, jobject self, jstring id) \
	{ logEvent(env, #cls "." #method, id, ""); }

INIT(UnityProvider, nativeInitForVideo)
EVENT(UnityProvider, nativeCachedVideo)
EVENT(UnityProvider, nativeFailedCacheVideo)
EVENT(UnityProvider, nativeClosedVideo)
EVENT(UnityProvider, nativeStartVideo)
EVENT(UnityProvider, nativeCompletedVideo)

INIT(ChartboostProvider, nativeInitForInterstitial)
EVENT(ChartboostProvider, nativeShowedInterstitial)
EVENT(ChartboostProvider, nativeClickedInterstitial)
EVENT(ChartboostProvider, nativeClosedInterstitial)
EVENT(ChartboostProvider, nativeDismissedInterstitial)
EVENT(ChartboostProvider, nativeCachedInterstitial)
EVENT(ChartboostProvider, nativeFailedLoadInterstitial)

INIT(ChartboostProvider, nativeInitForVideo)
EVENT(ChartboostProvider, nativeShowedVideo)
EVENT(ChartboostProvider, nativeClickedVideo)
EVENT(ChartboostProvider, nativeClosedVideo)
EVENT(ChartboostProvider, nativeDismissedVideo)
EVENT(ChartboostProvider, nativeCachedVideo)
EVENT(ChartboostProvider, nativeFailedLoadVideo)
EVENT(ChartboostProvider, nativeStartVideo)

JNIEXPORT void JNICALL Java_com_elritia_phoenix_ads_ChartboostProvider_nativeCompletedVideo(JNIEnv *env, jobject self,
	jstring location, jint reward)
{
	char extra[16];
	snprintf(extra, sizeof extra, " %d", reward);
	logEvent(env, "ChartboostProvider.nativeCompletedVideo", location, extra);
}

/*
 * Stand-in for the cocos2d-x game's native library (libFlavorSnake.so), which is not part of this
 * project: each native method that the Java side calls reports its call on one line of System.out.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void report(JNIEnv *env, const char *call, jstring arg)
{
	const char *text = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : "";
	size_t size = strlen(call) + strlen(text) + 16;
	char *line = malloc(size);
	snprintf(line, size, "engine: %s(%s)", call, text);
	if (arg)
		(*env)->ReleaseStringUTFChars(env, arg, text);

	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
	free(line);
}

JNIEXPORT void JNICALL Java_com_tellenor_FlavorSnake_InputHelper_EditTextOK(JNIEnv *env, jclass cls, jstring text)
{
	report(env, "EditTextOK", text);
}

JNIEXPORT void JNICALL Java_com_tellenor_Billing_GooglePlay_completeTransaction(JNIEnv *env, jclass cls)
{
	report(env, "completeTransaction", NULL);
}

JNIEXPORT void JNICALL Java_com_tellenor_Billing_GooglePlay_failedTransaction(JNIEnv *env, jclass cls)
{
	report(env, "failedTransaction", NULL);
}

JNIEXPORT void JNICALL Java_com_tellenor_FlavorSnake_VideoPlayerIntro_moviePlaybackStart(JNIEnv *env, jclass cls)
{
	report(env, "moviePlaybackStart", NULL);
}

JNIEXPORT void JNICALL Java_com_tellenor_FlavorSnake_VideoPlayerIntro_moviePlaybackEnd(JNIEnv *env, jclass cls)
{
	report(env, "moviePlaybackEnd", NULL);
}

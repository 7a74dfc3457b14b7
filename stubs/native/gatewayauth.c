/*
 * Stand-in for the carrier sign-in SDK's native library
 * (libalicomphonenumberauthsdk-log-release_alijtca_plus): the natives of CmccGatewayAuth and
 * CtccGatewayAuth. The factories create the instance through its private constructor; the calls
 * that start a sign-in step answer through the listener at hand that this machine has no
 * cellular network; the others return at once.
 */
#include <jni.h>

#define NO_NETWORK "no cellular network on this machine"
#define CMCC(name) Java_com_mobile_auth_gatewayauth_cmcc_CmccGatewayAuth_##name
#define CTCC(name) Java_com_mobile_auth_gatewayauth_ctcc_CtccGatewayAuth_##name
#define FACTORY_ARGS JNIEnv *env, jclass cls, jobject context, jobject listener, jstring appId, jstring appSecret, jint overTime

static jobject create(FACTORY_ARGS) {
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>",
        "(Landroid/content/Context;Lcom/mobile/auth/gatewayauth/TokenResultListener;Ljava/lang/String;Ljava/lang/String;I)V");
    return init ? (*env)->NewObject(env, cls, init, context, listener, appId, appSecret, overTime) : NULL;
}

/* Tells the instance's TokenResultListener that the token call failed. */
static void token_failed(JNIEnv *env, jobject self) {
    jclass cls = (*env)->GetObjectClass(env, self);
    jfieldID field = (*env)->GetFieldID(env, cls, "tokenResultListener", "Lcom/mobile/auth/gatewayauth/TokenResultListener;");
    jobject listener = (*env)->GetObjectField(env, self, field);
    if (listener == NULL) {
        return;
    }
    jmethodID failed = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener), "onTokenFailed", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, listener, failed, (*env)->NewStringUTF(env, NO_NETWORK));
}

/* Tells the number pre-fetch's listener, with the operator's name, that it failed. */
static void prelogin_failed(JNIEnv *env, jobject self, jobject listener) {
    if (listener == NULL) {
        return;
    }
    jclass cls = (*env)->GetObjectClass(env, self);
    jfieldID field = (*env)->GetFieldID(env, cls, "operatorName", "Ljava/lang/String;");
    jobject vendor = (*env)->GetObjectField(env, self, field);
    jmethodID failed = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener), "onTokenFailed",
        "(Ljava/lang/String;Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, listener, failed, vendor, (*env)->NewStringUTF(env, NO_NETWORK));
}

/* CmccGatewayAuth */
JNIEXPORT jobject JNICALL CMCC(a__Landroid_content_Context_2Lcom_mobile_auth_gatewayauth_TokenResultListener_2Ljava_lang_String_2Ljava_lang_String_2I)(FACTORY_ARGS) {
    return create(env, cls, context, listener, appId, appSecret, overTime);
}
JNIEXPORT void JNICALL CMCC(a__)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL CMCC(a__ZLjava_lang_String_2Ljava_lang_String_2)(JNIEnv *env, jobject self, jboolean clean, jstring timeOut, jstring timeOutExt) {
    token_failed(env, self);
}
JNIEXPORT void JNICALL CMCC(a__Ljava_lang_String_2ILcom_mobile_auth_gatewayauth_PreLoginResultListener_2)(JNIEnv *env, jobject self, jstring phone, jint timeOut, jobject listener) {
    prelogin_failed(env, self, listener);
}
JNIEXPORT void JNICALL CMCC(a__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2)(JNIEnv *env, jobject self, jstring timeOut, jstring authType, jstring method) {
    token_failed(env, self);
}
JNIEXPORT void JNICALL CMCC(a__Lcom_cmic_sso_sdk_activity_LoginAuthActivity_2)(JNIEnv *env, jobject self, jobject activity) {}
JNIEXPORT void JNICALL CMCC(a__Lcom_cmic_sso_sdk_AuthThemeConfig_2)(JNIEnv *env, jobject self, jobject config) {}
JNIEXPORT void JNICALL CMCC(a__Ljava_lang_String_2)(JNIEnv *env, jobject self, jstring timeOut) {
    token_failed(env, self);
}
JNIEXPORT void JNICALL CMCC(b__)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL CMCC(b__Ljava_lang_String_2)(JNIEnv *env, jobject self, jstring timeOut) {
    token_failed(env, self);
}
JNIEXPORT void JNICALL CMCC(a__Landroid_content_Context_2Ljava_lang_String_2)(JNIEnv *env, jobject self, jobject context, jstring resultData) {}

/* CtccGatewayAuth */
JNIEXPORT jobject JNICALL CTCC(a__Landroid_content_Context_2Lcom_mobile_auth_gatewayauth_TokenResultListener_2Ljava_lang_String_2Ljava_lang_String_2I)(FACTORY_ARGS) {
    return create(env, cls, context, listener, appId, appSecret, overTime);
}
JNIEXPORT void JNICALL CTCC(a__)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL CTCC(a__Ljava_lang_String_2ILcom_mobile_auth_gatewayauth_PreLoginResultListener_2)(JNIEnv *env, jobject self, jstring phone, jint timeOut, jobject listener) {
    prelogin_failed(env, self, listener);
}
JNIEXPORT void JNICALL CTCC(a__Ljava_lang_String_2)(JNIEnv *env, jobject self, jstring timeOut) {
    token_failed(env, self);
}
JNIEXPORT void JNICALL CTCC(b__Ljava_lang_String_2)(JNIEnv *env, jobject self, jstring timeOut) {
    token_failed(env, self);
}
JNIEXPORT void JNICALL CTCC(a__Landroid_content_Context_2Ljava_lang_String_2)(JNIEnv *env, jobject self, jobject context, jstring resultData) {}
JNIEXPORT jboolean JNICALL CTCC(h__)(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

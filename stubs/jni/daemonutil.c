/*
 * Stands in for the daemon's native library (libdaemonutil.so): the natives of
 * com.ixriza.sdk.component.daemon.SDKDaemon, built for this machine by build/prepare.sh.
 * A run looks for a debugger (TracerPid), an su binary and a qemu kernel, and reports
 * danger = the sum of the flags found (1 emulator, 2 debugger, 4 root) with a JSON result.
 * Properties are read through android.os.SystemProperties, as the device running the app sees them.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static jstring get_property(JNIEnv *env, jstring key, jstring def) {
    jclass props = (*env)->FindClass(env, "android/os/SystemProperties");
    if (props == NULL) {
        (*env)->ExceptionClear(env);
        return def != NULL ? def : (*env)->NewStringUTF(env, "");
    }
    jmethodID get = def != NULL
        ? (*env)->GetStaticMethodID(env, props, "get", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;")
        : (*env)->GetStaticMethodID(env, props, "get", "(Ljava/lang/String;)Ljava/lang/String;");
    if (get == NULL) {
        (*env)->ExceptionClear(env);
        return def != NULL ? def : (*env)->NewStringUTF(env, "");
    }
    return def != NULL ? (jstring) (*env)->CallStaticObjectMethod(env, props, get, key, def)
                       : (jstring) (*env)->CallStaticObjectMethod(env, props, get, key);
}

static int on_qemu(JNIEnv *env) {
    jstring value = get_property(env, (*env)->NewStringUTF(env, "ro.kernel.qemu"), NULL);
    if (value == NULL || (*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    int qemu = chars != NULL && strcmp(chars, "1") == 0;
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return qemu;
}

static int traced(void) {
    char line[256];
    int tracer = 0;
    FILE *status = fopen("/proc/self/status", "r");
    if (status == NULL) return 0;
    while (fgets(line, sizeof line, status) != NULL) {
        if (sscanf(line, "TracerPid: %d", &tracer) == 1) break;
    }
    fclose(status);
    return tracer != 0;
}

static int rooted(void) {
    static const char *dirs[] = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
        "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
    char path[64];
    for (size_t i = 0; i < sizeof dirs / sizeof dirs[0]; i++) {
        snprintf(path, sizeof path, "%ssu", dirs[i]);
        if (access(path, F_OK) == 0) return 1;
    }
    return 0;
}

/* Runs the checks and hands (danger, result) to SDKDaemon.onResult. */
static void run(JNIEnv *env, jclass daemon) {
    int emulator = on_qemu(env), debugger = traced(), root = rooted();
    char result[96];
    snprintf(result, sizeof result, "{\"emulator\":%d,\"debugger\":%d,\"root\":%d}", emulator, debugger, root);
    jmethodID on_result = (*env)->GetStaticMethodID(env, daemon, "onResult", "(ILjava/lang/String;)V");
    if (on_result == NULL) return;
    (*env)->CallStaticVoidMethod(env, daemon, on_result,
                                 emulator * 1 + debugger * 2 + root * 4, (*env)->NewStringUTF(env, result));
}

JNIEXPORT void JNICALL
Java_com_ixriza_sdk_component_daemon_SDKDaemon_execDaemon(JNIEnv *env, jclass daemon) {
    run(env, daemon);
}

/* Puts the callback on SDKDaemon's one-time list, which onResult notifies once and clears. */
JNIEXPORT void JNICALL
Java_com_ixriza_sdk_component_daemon_SDKDaemon_execDaemonOneTime(JNIEnv *env, jclass daemon, jobject callback) {
    if (callback != NULL) {
        jfieldID field = (*env)->GetStaticFieldID(env, daemon, "oneTimeCallbackList", "Ljava/util/List;");
        if (field == NULL) return;
        jobject list = (*env)->GetStaticObjectField(env, daemon, field);
        jclass list_class = (*env)->FindClass(env, "java/util/List");
        jmethodID add = (*env)->GetMethodID(env, list_class, "add", "(Ljava/lang/Object;)Z");
        (*env)->CallBooleanMethod(env, list, add, callback);
        if ((*env)->ExceptionCheck(env)) return;
    }
    run(env, daemon);
}

JNIEXPORT jstring JNICALL
Java_com_ixriza_sdk_component_daemon_SDKDaemon_native_1get__Ljava_lang_String_2(JNIEnv *env, jclass daemon, jstring ability) {
    return get_property(env, ability, NULL);
}

JNIEXPORT jstring JNICALL
Java_com_ixriza_sdk_component_daemon_SDKDaemon_native_1get__Ljava_lang_String_2Ljava_lang_String_2(
        JNIEnv *env, jclass daemon, jstring ability, jstring argument) {
    return get_property(env, ability, argument);
}

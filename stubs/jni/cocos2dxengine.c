/*
 * Stands in for the cocos2d-x engine's native library (libcocos2dlua.so), built for this machine by
 * build/prepare.sh: the natives through which Java text rendering hands a label to the engine.
 * Like the engine's BitmapDC it keeps what it is handed: the last label's size, paddings, pixels
 * and meta info (nativeInitBitmapDC) and the last measured text size (nativeInitTextSize);
 * org.cocos2dx.lib.Cocos2dxBitmapDC reads them back.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int has_dc, dc[6];
static jbyte *dc_pixels;
static jsize dc_length;
static char *dc_meta;
static int has_size, text_size[2];

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxBitmap_nativeInitBitmapDC(JNIEnv *env, jclass cls,
        jint width, jint height, jint left, jint top, jint right, jint bottom, jbyteArray pixels, jstring meta) {
    jsize length = pixels != NULL ? (*env)->GetArrayLength(env, pixels) : 0;
    jbyte *copy = malloc(length > 0 ? length : 1);
    if (length > 0) (*env)->GetByteArrayRegion(env, pixels, 0, length, copy);
    char *meta_copy = NULL;
    if (meta != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, meta, NULL);
        meta_copy = strdup(chars);
        (*env)->ReleaseStringUTFChars(env, meta, chars);
    }
    pthread_mutex_lock(&lock);
    free(dc_pixels);
    free(dc_meta);
    dc[0] = width; dc[1] = height; dc[2] = left; dc[3] = top; dc[4] = right; dc[5] = bottom;
    dc_pixels = copy;
    dc_length = length;
    dc_meta = meta_copy;
    has_dc = 1;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxBitmap_nativeInitTextSize(JNIEnv *env, jclass cls, jint width, jint height) {
    pthread_mutex_lock(&lock);
    text_size[0] = width;
    text_size[1] = height;
    has_size = 1;
    pthread_mutex_unlock(&lock);
}

/* The last label handed over, as a new Cocos2dxBitmapDC, or null; forgets it. */
JNIEXPORT jobject JNICALL Java_org_cocos2dx_lib_Cocos2dxBitmapDC_nativeTakeBitmapDC(JNIEnv *env, jclass cls) {
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(IIIIII[BLjava/lang/String;)V");
    if (init == NULL) return NULL;
    pthread_mutex_lock(&lock);
    if (!has_dc) {
        pthread_mutex_unlock(&lock);
        return NULL;
    }
    jbyteArray pixels = (*env)->NewByteArray(env, dc_length);
    if (pixels != NULL) (*env)->SetByteArrayRegion(env, pixels, 0, dc_length, dc_pixels);
    jstring meta = dc_meta != NULL ? (*env)->NewStringUTF(env, dc_meta) : NULL;
    int d[6];
    memcpy(d, dc, sizeof d);
    has_dc = 0;
    pthread_mutex_unlock(&lock);
    return (*env)->NewObject(env, cls, init, d[0], d[1], d[2], d[3], d[4], d[5], pixels, meta);
}

/* The last text size measured, {width, height}, or null; forgets it. */
JNIEXPORT jintArray JNICALL Java_org_cocos2dx_lib_Cocos2dxBitmapDC_nativeTakeTextSize(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    if (!has_size) {
        pthread_mutex_unlock(&lock);
        return NULL;
    }
    jint size[2] = {text_size[0], text_size[1]};
    has_size = 0;
    pthread_mutex_unlock(&lock);
    jintArray out = (*env)->NewIntArray(env, 2);
    if (out != NULL) (*env)->SetIntArrayRegion(env, out, 0, 2, size);
    return out;
}

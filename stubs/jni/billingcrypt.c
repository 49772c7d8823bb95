/*
 * Stands in for the billing crypto library: the natives of
 * com.ixriza.sdk.billing.internal.util.CryptUtil, built for this machine by build/prepare.sh.
 * xorEncryptForByte XORs with this stand-in's key (applied twice it gives the input back);
 * aesEncryptForByte is AES/CBC/PKCS5Padding under this stand-in's 128-bit key with a fresh random IV
 * put before the cipher text, and aesDecryptForByte undoes it. The AES runs in the JVM's own
 * javax.crypto, called through JNI.
 */
#include <jni.h>
#include <string.h>

static const char XOR_KEY[] = "ixriza-standin-xor";
static const jbyte AES_KEY[16] = {0x3a, 0x11, 0x5c, 0x72, 0x09, 0x6e, 0x44, 0x2b,
                                  0x58, 0x1f, 0x63, 0x0d, 0x7a, 0x35, 0x26, 0x4e};

JNIEXPORT jbyteArray JNICALL
Java_com_ixriza_sdk_billing_internal_util_CryptUtil_xorEncryptForByte(JNIEnv *env, jclass cls, jbyteArray content) {
    if (content == NULL) return NULL;
    jsize n = (*env)->GetArrayLength(env, content);
    jbyteArray out = (*env)->NewByteArray(env, n);
    jbyte *in = (*env)->GetByteArrayElements(env, content, NULL);
    jbyte *o = (*env)->GetByteArrayElements(env, out, NULL);
    size_t k = strlen(XOR_KEY);
    for (jsize i = 0; i < n; i++) o[i] = (jbyte) (in[i] ^ XOR_KEY[i % k]);
    (*env)->ReleaseByteArrayElements(env, content, in, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, out, o, 0);
    return out;
}

/* runs Cipher mode (1 encrypt, 2 decrypt) over data[offset, offset+len) with the given IV */
static jbyteArray aes(JNIEnv *env, jint mode, jbyteArray iv, jbyteArray data, jint offset, jint len) {
    jclass cipherCls = (*env)->FindClass(env, "javax/crypto/Cipher");
    jclass keyCls = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
    jclass ivCls = (*env)->FindClass(env, "javax/crypto/spec/IvParameterSpec");
    if (cipherCls == NULL || keyCls == NULL || ivCls == NULL) return NULL;
    jbyteArray keyBytes = (*env)->NewByteArray(env, 16);
    (*env)->SetByteArrayRegion(env, keyBytes, 0, 16, AES_KEY);
    jobject key = (*env)->NewObject(env, keyCls,
        (*env)->GetMethodID(env, keyCls, "<init>", "([BLjava/lang/String;)V"), keyBytes, (*env)->NewStringUTF(env, "AES"));
    jobject ivSpec = (*env)->NewObject(env, ivCls, (*env)->GetMethodID(env, ivCls, "<init>", "([B)V"), iv);
    jobject cipher = (*env)->CallStaticObjectMethod(env, cipherCls,
        (*env)->GetStaticMethodID(env, cipherCls, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Cipher;"),
        (*env)->NewStringUTF(env, "AES/CBC/PKCS5Padding"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    (*env)->CallVoidMethod(env, cipher,
        (*env)->GetMethodID(env, cipherCls, "init", "(ILjava/security/Key;Ljava/security/spec/AlgorithmParameterSpec;)V"),
        mode, key, ivSpec);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return (jbyteArray) (*env)->CallObjectMethod(env, cipher,
        (*env)->GetMethodID(env, cipherCls, "doFinal", "([BII)[B"), data, offset, len);
}

JNIEXPORT jbyteArray JNICALL
Java_com_ixriza_sdk_billing_internal_util_CryptUtil_aesEncryptForByte(JNIEnv *env, jclass cls, jbyteArray content, jstring orderid) {
    if (content == NULL) return NULL;
    jclass rndCls = (*env)->FindClass(env, "java/security/SecureRandom");
    jobject rnd = (*env)->NewObject(env, rndCls, (*env)->GetMethodID(env, rndCls, "<init>", "()V"));
    jbyteArray iv = (*env)->NewByteArray(env, 16);
    (*env)->CallVoidMethod(env, rnd, (*env)->GetMethodID(env, rndCls, "nextBytes", "([B)V"), iv);
    jbyteArray sealed = aes(env, 1, iv, content, 0, (*env)->GetArrayLength(env, content));
    if (sealed == NULL) return NULL;
    jsize n = (*env)->GetArrayLength(env, sealed);
    jbyteArray out = (*env)->NewByteArray(env, 16 + n);
    jbyte buf[16];
    (*env)->GetByteArrayRegion(env, iv, 0, 16, buf);
    (*env)->SetByteArrayRegion(env, out, 0, 16, buf);
    jbyte *s = (*env)->GetByteArrayElements(env, sealed, NULL);
    (*env)->SetByteArrayRegion(env, out, 16, n, s);
    (*env)->ReleaseByteArrayElements(env, sealed, s, JNI_ABORT);
    return out;
}

JNIEXPORT jbyteArray JNICALL
Java_com_ixriza_sdk_billing_internal_util_CryptUtil_aesDecryptForByte(JNIEnv *env, jclass cls, jbyteArray content) {
    if (content == NULL) return NULL;
    jsize n = (*env)->GetArrayLength(env, content);
    if (n < 32) return NULL;
    jbyteArray iv = (*env)->NewByteArray(env, 16);
    jbyte buf[16];
    (*env)->GetByteArrayRegion(env, content, 0, 16, buf);
    (*env)->SetByteArrayRegion(env, iv, 0, 16, buf);
    return aes(env, 2, iv, content, 16, n - 16);
}

/*
 * Stand-in for the SDK's native licence library (liblicense), which is not in the project.
 * LicenseGenerator.nGenerateLicense(authcode, curDid, reserved) gets "<authcode>|<appCode>": the
 * authorisation code passed through unchanged, and as appCode a plain FNV-1a hash of the device
 * id and reserved info, in hex. It makes no key: the cloud's login decides, and its replacement
 * always refuses.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static unsigned int fnv1a(unsigned int hash, const char *text)
{
    for (; text != NULL && *text; text++) {
        hash ^= (unsigned char) *text;
        hash *= 16777619u;
    }
    return hash;
}

JNIEXPORT jstring JNICALL
Java_com_dravaren_basesdk_login_LicenseGenerator_nGenerateLicense(JNIEnv *env, jobject self,
        jstring authcode, jstring curDid, jstring reserved)
{
    const char *code = authcode ? (*env)->GetStringUTFChars(env, authcode, NULL) : NULL;
    const char *did = curDid ? (*env)->GetStringUTFChars(env, curDid, NULL) : NULL;
    const char *res = reserved ? (*env)->GetStringUTFChars(env, reserved, NULL) : NULL;
    unsigned int hash = fnv1a(fnv1a(2166136261u, did), res);
    size_t len = (code ? strlen(code) : 0) + 16;
    char *out = malloc(len);
    jstring result;

    snprintf(out, len, "%s|%08x", code ? code : "", hash);
    result = (*env)->NewStringUTF(env, out);
    free(out);
    if (code) (*env)->ReleaseStringUTFChars(env, authcode, code);
    if (did) (*env)->ReleaseStringUTFChars(env, curDid, did);
    if (res) (*env)->ReleaseStringUTFChars(env, reserved, res);
    return result;
}

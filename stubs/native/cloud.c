/*
 * Stand-in for the cloud URL service behind com.cyrovik.cloudclient.CloudClient's natives (library
 * "cloud"; the service itself can't be had). It talks to no server: checkUrl looks the host up in
 * the category list file cloud_categories.txt, kept beside the cache database that initCloudClient
 * names (the app's cache folder). One host a line with its category, a number above 0:
 *   example.com 3
 * Lines starting with '#' are comments. A listed host, or a host under a listed domain, answers its
 * category (the service rejects it); any other host answers 0 (accepted); -1 is an error (the client
 * is not running).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

static char list_path[4096];
static int running;

JNIEXPORT jint JNICALL Java_com_cyrovik_cloudclient_CloudClient_initCloudClient(JNIEnv *env, jclass cls,
        jstring imei, jstring cache_db_path, jstring sdk_path, jstring client_id, jobject context)
{
    if (cache_db_path == NULL)
        return -1;
    const char *db = (*env)->GetStringUTFChars(env, cache_db_path, NULL);
    const char *slash = strrchr(db, '/');
    int dir_len = slash ? (int) (slash - db) : 0;
    snprintf(list_path, sizeof list_path, "%.*s%scloud_categories.txt", dir_len, db, slash ? "/" : "");
    (*env)->ReleaseStringUTFChars(env, cache_db_path, db);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_cyrovik_cloudclient_CloudClient_runCloudClient(JNIEnv *env, jclass cls)
{
    if (list_path[0] == 0)
        return -1;
    running = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_cyrovik_cloudclient_CloudClient_stopCloudClient(JNIEnv *env, jclass cls)
{
    running = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_cyrovik_cloudclient_CloudClient_onEnableNetwork(JNIEnv *env, jclass cls)
{
    return 0;
}

/* host is listed itself, or ends in "." + listed */
static int covers(const char *listed, const char *host)
{
    size_t ll = strlen(listed), hl = strlen(host);
    if (hl < ll || strcasecmp(host + hl - ll, listed) != 0)
        return 0;
    return hl == ll || host[hl - ll - 1] == '.';
}

JNIEXPORT jint JNICALL Java_com_cyrovik_cloudclient_CloudClient_checkUrl(JNIEnv *env, jclass cls, jstring url)
{
    if (!running || url == NULL)
        return -1;
    FILE *f = fopen(list_path, "r");
    if (f == NULL)
        return 0;
    const char *host = (*env)->GetStringUTFChars(env, url, NULL);
    char line[1024], listed[1024];
    int category, verdict = 0;
    while (verdict == 0 && fgets(line, sizeof line, f) != NULL) {
        if (line[0] != '#' && sscanf(line, "%1023s %d", listed, &category) == 2 && category > 0 && covers(listed, host))
            verdict = category;
    }
    (*env)->ReleaseStringUTFChars(env, url, host);
    fclose(f);
    return verdict;
}

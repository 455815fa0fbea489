/*
 * Stand-in for the native scan engine library "DRWEngineLib" (outside code that can't be had).
 * Only the natives that the program calls: the engine set-up and folder listing of
 * antivirus/lib/util/CyroVikEngine, its Sentinel switch, and the scanning behind the SDK stand-in (stubs/java).
 *
 * Virus bases are the plain text *.vdb files of one folder, one record a line:
 *   @date <unix time>                                the base's date
 *   <name> <category> <curable 0|1> <hex bytes>      a byte signature
 * Lines starting with '#' are comments. A file holding a signature's bytes anywhere is infected;
 * curing a curable threat cuts every copy of its signature out of the file.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <dirent.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>

#define CHUNK 65536

typedef struct {
    char name[128];
    char category[32];
    int curable;
    unsigned char *sig;
    size_t len;
} Record;

static Record *records;
static int recordCount, baseCount;
static long long baseDate;
static size_t maxLen;
static pthread_rwlock_t lock = PTHREAD_RWLOCK_INITIALIZER;
static char filesPath[1024], sdCardPath[1024];

static void copyString(JNIEnv *env, jstring s, char *out, size_t size)
{
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(out, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static void freeRecords(void)
{
    for (int i = 0; i < recordCount; i++)
        free(records[i].sig);
    free(records);
    records = NULL;
    recordCount = baseCount = 0;
    baseDate = 0;
    maxLen = 0;
}

static int hexValue(char c)
{
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

static void loadBase(const char *path)
{
    FILE *f = fopen(path, "r");
    char line[4096], name[128], category[32], hex[3800];
    int curable;
    if (!f)
        return;
    baseCount++;
    while (fgets(line, sizeof line, f)) {
        long long date;
        if (sscanf(line, "@date %lld", &date) == 1) {
            if (date > baseDate) baseDate = date;
            continue;
        }
        if (line[0] == '#' || sscanf(line, "%127s %31s %d %3799s", name, category, &curable, hex) != 4)
            continue;
        size_t len = strlen(hex) / 2;
        unsigned char *sig = malloc(len ? len : 1);
        size_t i;
        for (i = 0; i < len && hexValue(hex[2 * i]) >= 0 && hexValue(hex[2 * i + 1]) >= 0; i++)
            sig[i] = (unsigned char) (hexValue(hex[2 * i]) * 16 + hexValue(hex[2 * i + 1]));
        if (len == 0 || i != len) {
            free(sig);
            continue;
        }
        records = realloc(records, (recordCount + 1) * sizeof(Record));
        Record *r = &records[recordCount++];
        snprintf(r->name, sizeof r->name, "%s", name);
        snprintf(r->category, sizeof r->category, "%s", category);
        r->curable = curable;
        r->sig = sig;
        r->len = len;
        if (len > maxLen) maxLen = len;
    }
    fclose(f);
}

/* Index of the first record whose signature the file holds, -1 when clean, -2 when unreadable. */
static int scanPath(const char *path)
{
    struct stat st;
    if (stat(path, &st) != 0 || !S_ISREG(st.st_mode))
        return -2;
    FILE *f = fopen(path, "rb");
    if (!f)
        return -2;
    int found = -1;
    size_t keep = maxLen > 0 ? maxLen - 1 : 0, have = 0, n;
    unsigned char *buf = malloc(CHUNK + keep);
    /* each read is searched together with the last keep bytes of the one before */
    while (found < 0 && (n = fread(buf + have, 1, CHUNK, f)) > 0) {
        have += n;
        for (int i = 0; i < recordCount && found < 0; i++)
            if (memmem(buf, have, records[i].sig, records[i].len))
                found = i;
        size_t tail = have < keep ? have : keep;
        memmove(buf, buf + have - tail, tail);
        have = tail;
    }
    if (ferror(f))
        found = -2;
    free(buf);
    fclose(f);
    return found;
}

JNIEXPORT jint JNICALL Java_com_cyrovik_antivirus_lib_util_CyroVikEngine_InitializeFilesPath(JNIEnv *env, jclass c, jstring path, jint sdk)
{
    copyString(env, path, filesPath, sizeof filesPath);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_cyrovik_antivirus_lib_util_CyroVikEngine_Initialize(JNIEnv *env, jclass c)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_cyrovik_antivirus_lib_util_CyroVikEngine_SetSDCardPath(JNIEnv *env, jclass c, jstring path)
{
    copyString(env, path, sdCardPath, sizeof sdCardPath);
}

/* The entries of a folder, symbolic links left out; null when the folder can't be read. */
JNIEXPORT jobjectArray JNICALL Java_com_cyrovik_antivirus_lib_util_CyroVikEngine_ListFilesNoLinks(JNIEnv *env, jclass c, jstring path)
{
    char dir[4096], full[8192];
    copyString(env, path, dir, sizeof dir);
    DIR *d = opendir(dir);
    if (!d)
        return NULL;
    jclass fileClass = (*env)->FindClass(env, "java/io/File");
    jmethodID init = (*env)->GetMethodID(env, fileClass, "<init>", "(Ljava/lang/String;)V");
    char **names = NULL;
    int count = 0;
    struct dirent *e;
    struct stat st;
    size_t dirLen = strlen(dir);
    while ((e = readdir(d)) != NULL) {
        if (!strcmp(e->d_name, ".") || !strcmp(e->d_name, ".."))
            continue;
        snprintf(full, sizeof full, "%s%s%s", dir, dirLen && dir[dirLen - 1] == '/' ? "" : "/", e->d_name);
        if (lstat(full, &st) != 0 || S_ISLNK(st.st_mode))
            continue;
        names = realloc(names, (count + 1) * sizeof(char *));
        names[count++] = strdup(full);
    }
    closedir(d);
    jobjectArray result = (*env)->NewObjectArray(env, count, fileClass, NULL);
    for (int i = 0; i < count; i++) {
        jstring s = (*env)->NewStringUTF(env, names[i]);
        jobject file = (*env)->NewObject(env, fileClass, init, s);
        (*env)->SetObjectArrayElement(env, result, i, file);
        (*env)->DeleteLocalRef(env, file);
        (*env)->DeleteLocalRef(env, s);
        free(names[i]);
    }
    free(names);
    return result;
}

/* Loads every *.vdb file of the folder; the record count, or -1 when none was loaded. */
JNIEXPORT jint JNICALL Java_com_cyrovik_engine_SDK_loadBases(JNIEnv *env, jclass c, jstring path)
{
    char dir[4096], full[8192];
    copyString(env, path, dir, sizeof dir);
    pthread_rwlock_wrlock(&lock);
    freeRecords();
    DIR *d = opendir(dir);
    if (d) {
        struct dirent *e;
        while ((e = readdir(d)) != NULL) {
            size_t n = strlen(e->d_name);
            if (n > 4 && !strcasecmp(e->d_name + n - 4, ".vdb")) {
                snprintf(full, sizeof full, "%s/%s", dir, e->d_name);
                loadBase(full);
            }
        }
        closedir(d);
    }
    int result = recordCount > 0 ? recordCount : -1;
    pthread_rwlock_unlock(&lock);
    return result;
}

JNIEXPORT void JNICALL Java_com_cyrovik_engine_SDK_unloadBases(JNIEnv *env, jclass c)
{
    pthread_rwlock_wrlock(&lock);
    freeRecords();
    pthread_rwlock_unlock(&lock);
}

/* {bases, records, date}, or null when nothing is loaded. */
JNIEXPORT jlongArray JNICALL Java_com_cyrovik_engine_SDK_basesInfo(JNIEnv *env, jclass c)
{
    pthread_rwlock_rdlock(&lock);
    jlong info[3] = { baseCount, recordCount, baseDate };
    pthread_rwlock_unlock(&lock);
    if (info[1] == 0)
        return NULL;
    jlongArray result = (*env)->NewLongArray(env, 3);
    (*env)->SetLongArrayRegion(env, result, 0, 3, info);
    return result;
}

JNIEXPORT jint JNICALL Java_com_cyrovik_engine_SDK_scan(JNIEnv *env, jclass c, jstring path)
{
    char file[4096];
    copyString(env, path, file, sizeof file);
    pthread_rwlock_rdlock(&lock);
    int result = scanPath(file);
    pthread_rwlock_unlock(&lock);
    return result;
}

/* {name, category, curable} of a record that scan returned. */
JNIEXPORT jobjectArray JNICALL Java_com_cyrovik_engine_SDK_record(JNIEnv *env, jclass c, jint index)
{
    jobjectArray result = (*env)->NewObjectArray(env, 3, (*env)->FindClass(env, "java/lang/String"), NULL);
    pthread_rwlock_rdlock(&lock);
    if (index >= 0 && index < recordCount) {
        Record *r = &records[index];
        (*env)->SetObjectArrayElement(env, result, 0, (*env)->NewStringUTF(env, r->name));
        (*env)->SetObjectArrayElement(env, result, 1, (*env)->NewStringUTF(env, r->category));
        (*env)->SetObjectArrayElement(env, result, 2, (*env)->NewStringUTF(env, r->curable ? "1" : "0"));
    }
    pthread_rwlock_unlock(&lock);
    return result;
}

/* 0 when a curable threat was cut out of the file, 1 when it held none, 2 when it is incurable,
 * -2 when it can't be read or written. */
JNIEXPORT jint JNICALL Java_com_cyrovik_engine_SDK_cure(JNIEnv *env, jclass c, jstring path)
{
    char file[4096];
    copyString(env, path, file, sizeof file);
    pthread_rwlock_rdlock(&lock);
    int found = scanPath(file), result;
    if (found < 0) {
        result = found == -1 ? 1 : -2;
    } else if (!records[found].curable) {
        result = 2;
    } else {
        Record *r = &records[found];
        FILE *f = fopen(file, "rb");
        struct stat st;
        unsigned char *data = NULL;
        size_t size = 0;
        result = -2;
        if (f && stat(file, &st) == 0 && (data = malloc(st.st_size + 1)) != NULL)
            size = fread(data, 1, st.st_size, f);
        if (f)
            fclose(f);
        if (data) {
            size_t out = 0;
            for (size_t i = 0; i < size;) {
                if (i + r->len <= size && !memcmp(data + i, r->sig, r->len)) {
                    i += r->len;
                } else {
                    data[out++] = data[i++];
                }
            }
            f = fopen(file, "wb");
            if (f && fwrite(data, 1, out, f) == out)
                result = 0;
            if (f)
                fclose(f);
            free(data);
        }
    }
    pthread_rwlock_unlock(&lock);
    return result;
}

/* The engine's own watch over the program (the Sentinel): no such monitor here, switching it reports success. */
JNIEXPORT jint JNICALL Java_com_cyrovik_antivirus_lib_util_CyroVikEngine_SentinelOn(JNIEnv *env, jclass c, jint pid)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_cyrovik_antivirus_lib_util_CyroVikEngine_SentinelOff(JNIEnv *env, jclass c)
{
    return 0;
}

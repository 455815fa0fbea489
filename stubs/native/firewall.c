/*
 * Stand-in for the packet engine of "DRWEngineLib" behind com.cyrovik.firewall.CyroVikFWEngine's
 * natives (the real one forwards traffic in user space; no served package does that). It forwards
 * nothing and opens no socket, so no DNS server it is given is ever contacted. It takes the rules,
 * DNS servers and traffic limit, reports the firewall as running, and reads the IP packets that are
 * written to the tunnel descriptor: each TCP/UDP flow becomes a connection record with the owner uid
 * (asked from Java's getUidQ), the host of a DNS query, its outgoing bytes and its verdict by the
 * limit, the host and advanced rules and the app rules. It hands the records back through
 * getCurTrafficList and, once a flow is idle for two seconds or the engine stops, through
 * saveToStorage, together with the blocked bytes (FWStat) and the totals (FWFullTrafficEntry).
 */
#define _GNU_SOURCE
#include <jni.h>
#include <arpa/inet.h>
#include <poll.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/time.h>
#include <unistd.h>

#define MAX_FLOWS 512
#define IDLE_MS 2000

typedef struct { int id, uid, flags; } AppRule;
typedef struct { long long id; int uid, allowFlags, protocol; char rule[256]; } HostRule;

typedef struct {
    int proto, ip4, srcport, port, uid, status, closed;
    unsigned char addr[16];
    char host[256];
    long long out, packets, start, last, rule, ruleAdv;
} Flow;

static JavaVM *vm;
static jobject engine;
static jclass logClass, statClass, fullClass;
static jmethodID getUidQ, notify, saveLogs, saveStats, saveFull, logInit, statInit, fullInit;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_t reader;
static volatile int running;
static int tunFd = -1, connType, mask = 11, dnsCount;
static AppRule *appRules;
static HostRule *hostRules;
static int appRuleCount, hostRuleCount;
static Flow flows[MAX_FLOWS];
static int flowCount;
/* totals and limit as in FWFullTrafficEntry */
static long long bytesIn, bytesOut, packetsOut, period, remaining, resetTime, limitBytes, limitBlock, lostBytes, lostPackets,
        bytesOutMobile;
static int limitNotified, blockedCount;

static long long now(void)
{
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return tv.tv_sec * 1000LL + tv.tv_usec / 1000;
}

static jfieldID field(JNIEnv *env, jclass c, const char *name, const char *sig)
{
    return (*env)->GetFieldID(env, c, name, sig);
}

static void setInt(JNIEnv *env, jobject o, jclass c, const char *name, jint v)
{
    (*env)->SetIntField(env, o, field(env, c, name, "I"), v);
}

static void setLong(JNIEnv *env, jobject o, jclass c, const char *name, jlong v)
{
    (*env)->SetLongField(env, o, field(env, c, name, "J"), v);
}

static jlong getLongField(JNIEnv *env, jobject o, jclass c, const char *name)
{
    return (*env)->GetLongField(env, o, field(env, c, name, "J"));
}

static jint getIntField(JNIEnv *env, jobject o, jclass c, const char *name)
{
    return (*env)->GetIntField(env, o, field(env, c, name, "I"));
}

static jobject newLog(JNIEnv *env, Flow *f)
{
    jobject o = (*env)->NewObject(env, logClass, logInit);
    long long hi = 0, lo = 0;
    for (int i = 0; i < 8; i++) {
        hi = (hi << 8) | f->addr[i];
        lo = (lo << 8) | f->addr[8 + i];
    }
    setInt(env, o, logClass, "uid", f->uid);
    setInt(env, o, logClass, "ip4", f->ip4);
    setInt(env, o, logClass, "srcport", f->srcport);
    setLong(env, o, logClass, "address", f->ip4 ? (long long) ntohl(*(uint32_t *) f->addr) : hi);
    setLong(env, o, logClass, "a_2", f->ip4 ? 0 : lo);
    setInt(env, o, logClass, "port", f->port);
    setLong(env, o, logClass, "outgoingTraffic", f->out);
    setLong(env, o, logClass, "timeStart", f->start);
    setLong(env, o, logClass, "timeStop", f->last);
    setInt(env, o, logClass, "flags", f->status);
    setInt(env, o, logClass, "proto_flags", f->proto);
    setLong(env, o, logClass, "rule", f->rule);
    setLong(env, o, logClass, "rule_adv", f->ruleAdv);
    if (f->host[0]) {
        jstring host = (*env)->NewStringUTF(env, f->host);
        (*env)->SetObjectField(env, o, field(env, logClass, "dnaddress", "Ljava/lang/String;"), host);
        (*env)->DeleteLocalRef(env, host);
    }
    return o;
}

/* Hands the closed flows (every flow when all is set), the blocked bytes and the totals to Java. */
static void flush(JNIEnv *env, int all)
{
    (*env)->PushLocalFrame(env, 64);
    pthread_mutex_lock(&lock);
    long long t = now();
    int count = 0;
    for (int i = 0; i < flowCount; i++)
        if (all || t - flows[i].last >= IDLE_MS) {
            flows[i].closed = 1;
            count++;
        }
    jobjectArray logs = (*env)->NewObjectArray(env, count, logClass, NULL);
    int j = 0, k = 0;
    for (int i = 0; i < flowCount; i++) {
        if (flows[i].closed) {
            jobject o = newLog(env, &flows[i]);
            (*env)->SetObjectArrayElement(env, logs, j++, o);
            (*env)->DeleteLocalRef(env, o);
        } else {
            flows[k++] = flows[i];
        }
    }
    flowCount = k;
    jobjectArray stats = NULL;
    if (blockedCount) {
        stats = (*env)->NewObjectArray(env, 1, statClass, NULL);
        jobject s = (*env)->NewObject(env, statClass, statInit, blockedCount, (jlong) lostBytes, (jlong) lostPackets, (jlong) t);
        (*env)->SetObjectArrayElement(env, stats, 0, s);
        blockedCount = 0;
        lostBytes = lostPackets = 0;
    }
    jobject full = (*env)->NewObject(env, fullClass, fullInit);
    setLong(env, full, fullClass, "bytesIn", bytesIn);
    setLong(env, full, fullClass, "bytesOut", bytesOut);
    setLong(env, full, fullClass, "packetsOut", packetsOut);
    setLong(env, full, fullClass, "bytesOutMobile", bytesOutMobile);
    setInt(env, full, fullClass, "uid", (jint) period);
    setLong(env, full, fullClass, "remainingBytes", remaining);
    setLong(env, full, fullClass, "limitResetTime", resetTime);
    setLong(env, full, fullClass, "limitInBytes", limitBytes);
    setLong(env, full, fullClass, "limitOutBytes", limitBytes);
    setLong(env, full, fullClass, "limitBlock", limitBlock);
    pthread_mutex_unlock(&lock);

    if (count)
        (*env)->CallIntMethod(env, engine, saveLogs, logs);
    if (stats)
        (*env)->CallIntMethod(env, engine, saveStats, stats);
    (*env)->CallIntMethod(env, engine, saveFull, full);
    if ((*env)->ExceptionCheck(env))
        (*env)->ExceptionClear(env);
    (*env)->PopLocalFrame(env, NULL);
}

/* The query name of a DNS packet, dotted, or "" */
static void dnsName(const unsigned char *p, int len, char *out, int size)
{
    int i = 12, o = 0;
    out[0] = 0;
    while (i < len && p[i] && p[i] < 64 && i + p[i] < len && o + p[i] + 1 < size) {
        if (o)
            out[o++] = '.';
        memcpy(out + o, p + i + 1, p[i]);
        o += p[i];
        i += p[i] + 1;
    }
    out[o] = 0;
}

/*
 * "*" matches every connection; a host rule the host itself or one of its parent domains; an
 * advanced rule the address or address:port.
 */
static int ruleMatches(HostRule *r, Flow *f, const char *address)
{
    char withPort[80];
    size_t rl = strlen(r->rule), hl = strlen(f->host);
    if (!rl || (r->protocol && r->protocol != f->proto))
        return 0;
    if (!strcmp(r->rule, "*"))
        return 1;
    if (hl >= rl && !strcasecmp(f->host + hl - rl, r->rule) && (hl == rl || f->host[hl - rl - 1] == '.'))
        return 1;
    snprintf(withPort, sizeof withPort, "%s:%d", address, f->port);
    return !strcmp(r->rule, address) || !strcmp(r->rule, withPort);
}

/* The verdict of a new flow: 0 allowed, 1 blocked by its app rule, 2 by a host or advanced rule, 3 by the limit. */
static int verdict(Flow *f)
{
    char address[64];
    inet_ntop(f->ip4 ? AF_INET : AF_INET6, f->addr, address, sizeof address);
    if (limitBlock && limitBytes > 0 && remaining <= 0)
        return 3;
    for (int i = 0; i < hostRuleCount; i++)
        if (hostRules[i].uid == f->uid && ruleMatches(&hostRules[i], f, address)) {
            f->ruleAdv = hostRules[i].id;
            return hostRules[i].allowFlags & 1 ? 0 : 2;
        }
    int flags = mask;
    for (int i = 0; i < appRuleCount; i++)
        if (appRules[i].uid == f->uid) {
            flags = appRules[i].flags;
            f->rule = appRules[i].id;
        }
    if (connType == 1 && !(flags & 1))
        return 1;
    if (connType >= 2 && !(flags & 2))
        return 1;
    return 0;
}

static void packet(JNIEnv *env, const unsigned char *p, int len)
{
    Flow f;
    memset(&f, 0, sizeof f);
    const unsigned char *src, *payload;
    int addrLen;
    if (p[0] >> 4 == 4 && len >= 20) {
        f.ip4 = 1;
        f.proto = p[9];
        addrLen = 4;
        src = p + 12;
        memcpy(f.addr, p + 16, 4);
        payload = p + (p[0] & 15) * 4;
    } else if (p[0] >> 4 == 6 && len >= 40) {
        f.proto = p[6];
        addrLen = 16;
        src = p + 8;
        memcpy(f.addr, p + 24, 16);
        payload = p + 40;
    } else {
        return;
    }
    int rest = len - (int) (payload - p);
    if ((f.proto == 6 || f.proto == 17) && rest >= 4) {
        f.srcport = payload[0] << 8 | payload[1];
        f.port = payload[2] << 8 | payload[3];
        if (f.proto == 17 && f.port == 53 && rest > 8)
            dnsName(payload + 8, rest - 8, f.host, sizeof f.host);
    }

    pthread_mutex_lock(&lock);
    Flow *flow = NULL;
    for (int i = 0; i < flowCount && !flow; i++)
        if (flows[i].proto == f.proto && flows[i].port == f.port && flows[i].srcport == f.srcport
            && !memcmp(flows[i].addr, f.addr, 16) && !strcmp(flows[i].host, f.host))
            flow = &flows[i];
    pthread_mutex_unlock(&lock);
    if (!flow) {
        jbyteArray local = (*env)->NewByteArray(env, addrLen), remote = (*env)->NewByteArray(env, addrLen);
        (*env)->SetByteArrayRegion(env, local, 0, addrLen, (const jbyte *) src);
        (*env)->SetByteArrayRegion(env, remote, 0, addrLen, (const jbyte *) f.addr);
        f.uid = (*env)->CallIntMethod(env, engine, getUidQ, f.proto, local, f.srcport, remote, f.port);
        if ((*env)->ExceptionCheck(env))
            (*env)->ExceptionClear(env);
        (*env)->DeleteLocalRef(env, local);
        (*env)->DeleteLocalRef(env, remote);
        f.start = now();
        pthread_mutex_lock(&lock);
        f.status = verdict(&f);
        if (flowCount == MAX_FLOWS)
            flowCount--;
        flows[flowCount] = f;
        flow = &flows[flowCount++];
    } else {
        pthread_mutex_lock(&lock);
    }
    flow->out += len;
    flow->packets++;
    flow->last = now();
    int reached = 0;
    if (flow->status) {
        lostBytes += len;
        lostPackets++;
        if (flow->packets == 1)
            blockedCount++;
    } else {
        bytesOut += len;
        packetsOut++;
        if (connType >= 2)
            bytesOutMobile += len;
        /* the limit counts all the traffic (byLimit false) or only the outgoing: every byte read here goes out */
        if (limitBytes > 0) {
            remaining -= len;
            reached = remaining <= 0 && !limitNotified;
            limitNotified |= reached;
        }
    }
    pthread_mutex_unlock(&lock);
    if (reached)
        (*env)->CallVoidMethod(env, engine, notify, 2);
}

static void *readLoop(void *arg)
{
    JNIEnv *env;
    unsigned char buf[65536];
    long long lastFlush = now();
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    while (running) {
        struct pollfd pfd = { tunFd, POLLIN, 0 };
        int n = 0;
        if (poll(&pfd, 1, 200) > 0)
            n = (int) read(tunFd, buf, sizeof buf);
        if (n <= 0)
            usleep(50000);
        /* a tunnel gives one packet a read; a file or pipe may give several, cut by their lengths */
        for (int off = 0; off + 20 <= n;) {
            int len = buf[off] >> 4 == 6 ? 40 + (buf[off + 4] << 8 | buf[off + 5]) : buf[off + 2] << 8 | buf[off + 3];
            if (len < 20 || off + len > n)
                break;
            packet(env, buf + off, len);
            off += len;
        }
        if (resetTime > 0 && now() / 1000 >= resetTime) {
            remaining = limitBytes;
            resetTime += period;
            limitNotified = 0;
        }
        if (now() - lastFlush >= 1000) {
            flush(env, 0);
            lastFlush = now();
        }
    }
    flush(env, 1);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static jclass globalClass(JNIEnv *env, const char *name)
{
    jclass c = (*env)->FindClass(env, name);
    jclass g = (*env)->NewGlobalRef(env, c);
    (*env)->DeleteLocalRef(env, c);
    return g;
}

JNIEXPORT jint JNICALL Java_com_cyrovik_firewall_CyroVikFWEngine_startNative(JNIEnv *env, jobject self, jint fd, jstring prefix, jint sdk, jint mtu)
{
    if (running || fd < 0)
        return -1;
    (*env)->GetJavaVM(env, &vm);
    if (!engine) {
        jclass c = (*env)->GetObjectClass(env, self);
        logClass = globalClass(env, "com/cyrovik/firewall/model/FwUidLog");
        statClass = globalClass(env, "com/cyrovik/firewall/model/FWStat");
        fullClass = globalClass(env, "com/cyrovik/firewall/room/entries/FWFullTrafficEntry");
        getUidQ = (*env)->GetMethodID(env, c, "getUidQ", "(I[BI[BI)I");
        notify = (*env)->GetMethodID(env, c, "notificationCallback", "(I)V");
        saveLogs = (*env)->GetMethodID(env, c, "saveToStorage", "([Lcom/cyrovik/firewall/model/FwUidLog;)I");
        saveStats = (*env)->GetMethodID(env, c, "saveToStorage", "([Lcom/cyrovik/firewall/model/FWStat;)I");
        saveFull = (*env)->GetMethodID(env, c, "saveToStorage", "(Lcom/cyrovik/firewall/room/entries/FWFullTrafficEntry;)I");
        logInit = (*env)->GetMethodID(env, logClass, "<init>", "()V");
        statInit = (*env)->GetMethodID(env, statClass, "<init>", "(IJJJ)V");
        fullInit = (*env)->GetMethodID(env, fullClass, "<init>", "()V");
    } else {
        (*env)->DeleteGlobalRef(env, engine);
    }
    engine = (*env)->NewGlobalRef(env, self);
    tunFd = fd;
    flowCount = 0;
    running = 1;
    if (pthread_create(&reader, NULL, readLoop, NULL)) {
        running = 0;
        return -1;
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_cyrovik_firewall_CyroVikFWEngine_stopNative(JNIEnv *env, jobject self)
{
    if (!running)
        return;
    running = 0;
    pthread_join(reader, NULL);
    close(tunFd);
    tunFd = -1;
}

JNIEXPORT jint JNICALL Java_com_cyrovik_firewall_CyroVikFWEngine_switchTunNative(JNIEnv *env, jobject self, jint fd)
{
    if (!running || fd < 0)
        return -1;
    int old = tunFd;
    tunFd = fd;
    close(old);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_cyrovik_firewall_CyroVikFWEngine_isFirewallRun(JNIEnv *env, jobject self)
{
    return running;
}

JNIEXPORT void JNICALL Java_com_cyrovik_firewall_CyroVikFWEngine_setConnType(JNIEnv *env, jobject self, jint type)
{
    connType = type;
}

JNIEXPORT void JNICALL Java_com_cyrovik_firewall_CyroVikFWEngine_setDnsAddresses(JNIEnv *env, jobject self, jobjectArray servers)
{
    dnsCount = servers ? (*env)->GetArrayLength(env, servers) : 0;
}

JNIEXPORT void JNICALL Java_com_cyrovik_firewall_CyroVikFWEngine_initFullTraffic(JNIEnv *env, jobject self, jlong out, jlong in,
        jlong packets, jint state, jlong remainingBytes, jlong limitResetTime, jlong limitOut, jlong limitIn, jlong block,
        jlong limitInPackets, jboolean byLimit)
{
    pthread_mutex_lock(&lock);
    bytesOut = out;
    bytesIn = in;
    packetsOut = packets;
    period = state;
    remaining = remainingBytes;
    resetTime = limitResetTime;
    limitBytes = limitOut > limitIn ? limitOut : limitIn;
    limitBlock = block;
    bytesOutMobile = 0;
    limitNotified = limitBytes > 0 && remaining <= 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_cyrovik_firewall_CyroVikFWEngine_setAppRules(JNIEnv *env, jobject self, jobjectArray rules,
        jobjectArray advRules, jint newMask, jboolean dnsOverTcp)
{
    int n = (*env)->GetArrayLength(env, rules), m = (*env)->GetArrayLength(env, advRules);
    AppRule *a = calloc(n + 1, sizeof(AppRule));
    HostRule *h = calloc(m + 1, sizeof(HostRule));
    for (int i = 0; i < n; i++) {
        jobject r = (*env)->GetObjectArrayElement(env, rules, i);
        jclass c = (*env)->GetObjectClass(env, r);
        a[i].id = (int) getLongField(env, r, c, "id");
        a[i].uid = getIntField(env, r, c, "uid");
        a[i].flags = getIntField(env, r, c, "flags");
        (*env)->DeleteLocalRef(env, c);
        (*env)->DeleteLocalRef(env, r);
    }
    for (int i = 0; i < m; i++) {
        jobject r = (*env)->GetObjectArrayElement(env, advRules, i);
        jclass c = (*env)->GetObjectClass(env, r);
        h[i].id = getLongField(env, r, c, "id");
        h[i].uid = getIntField(env, r, c, "uid");
        h[i].allowFlags = getIntField(env, r, c, "advRuleFlags");
        h[i].protocol = getIntField(env, r, c, "protocolsFlags");
        jstring s = (*env)->GetObjectField(env, r, field(env, c, "rule", "Ljava/lang/String;"));
        if (s) {
            const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
            snprintf(h[i].rule, sizeof h[i].rule, "%s", chars);
            (*env)->ReleaseStringUTFChars(env, s, chars);
        }
        (*env)->DeleteLocalRef(env, c);
        (*env)->DeleteLocalRef(env, r);
    }
    pthread_mutex_lock(&lock);
    free(appRules);
    free(hostRules);
    appRules = a;
    hostRules = h;
    appRuleCount = n;
    hostRuleCount = m;
    mask = newMask;
    /* the new rules apply to the open connections too */
    for (int i = 0; i < flowCount; i++) {
        flows[i].rule = flows[i].ruleAdv = 0;
        flows[i].status = verdict(&flows[i]);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jobjectArray JNICALL Java_com_cyrovik_firewall_CyroVikFWEngine_getCurTrafficList(JNIEnv *env, jobject self)
{
    if (!logClass)
        return NULL;
    pthread_mutex_lock(&lock);
    jobjectArray list = (*env)->NewObjectArray(env, flowCount, logClass, NULL);
    for (int i = 0; i < flowCount; i++) {
        jobject o = newLog(env, &flows[i]);
        (*env)->SetObjectArrayElement(env, list, i, o);
        (*env)->DeleteLocalRef(env, o);
    }
    pthread_mutex_unlock(&lock);
    return list;
}

/* RFC 3492 decoding of one label's code points after "xn--"; appends UTF-8 to out. */
static int punyLabel(const char *in, int len, char *out, int size)
{
    unsigned int cp[256];
    int n = 0, basic = 0;
    for (int i = 0; i < len; i++)
        if (in[i] == '-')
            basic = i;
    for (int i = 0; i < basic && n < 256; i++)
        cp[n++] = (unsigned char) in[i];
    unsigned int code = 128, bias = 72, i = 0;
    for (int p = basic ? basic + 1 : 0; p < len;) {
        unsigned int oldi = i, w = 1;
        for (unsigned int k = 36;; k += 36) {
            if (p >= len)
                return -1;
            char c = in[p++];
            unsigned int d = c >= '0' && c <= '9' ? c - 22 : (c | 32) - 'a';
            if (d >= 36)
                return -1;
            i += d * w;
            unsigned int t = k <= bias ? 1 : k >= bias + 26 ? 26 : k - bias;
            if (d < t)
                break;
            w *= 36 - t;
        }
        unsigned int delta = oldi == 0 ? (i - oldi) / 700 : (i - oldi) / 2, k = 0;
        delta += delta / (n + 1);
        while (delta > 455) {
            delta /= 35;
            k += 36;
        }
        bias = k + 36 * delta / (delta + 38);
        code += i / (n + 1);
        i %= n + 1;
        if (n == 256)
            return -1;
        memmove(cp + i + 1, cp + i, (n - i) * sizeof *cp);
        cp[i++] = code;
        n++;
    }
    int o = (int) strlen(out);
    for (int j = 0; j < n && o + 4 < size; j++) {
        unsigned int c = cp[j];
        if (c < 0x80) out[o++] = c;
        else if (c < 0x800) { out[o++] = 0xC0 | c >> 6; out[o++] = 0x80 | (c & 63); }
        else if (c < 0x10000) { out[o++] = 0xE0 | c >> 12; out[o++] = 0x80 | (c >> 6 & 63); out[o++] = 0x80 | (c & 63); }
        else { out[o++] = 0xF0 | c >> 18; out[o++] = 0x80 | (c >> 12 & 63); out[o++] = 0x80 | (c >> 6 & 63); out[o++] = 0x80 | (c & 63); }
    }
    out[o] = 0;
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_cyrovik_firewall_CyroVikFWEngine_convertFromPunycode(JNIEnv *env, jobject self, jstring name)
{
    if (!name)
        return NULL;
    const char *in = (*env)->GetStringUTFChars(env, name, NULL);
    char out[1024] = "";
    for (const char *label = in; *label;) {
        const char *end = strchr(label, '.');
        int len = end ? (int) (end - label) : (int) strlen(label);
        if (len > 4 && !strncasecmp(label, "xn--", 4)) {
            if (punyLabel(label + 4, len - 4, out, sizeof out) < 0)
                strncat(out, label, len);
        } else {
            strncat(out, label, len < (int) (sizeof out - strlen(out) - 1) ? len : (int) (sizeof out - strlen(out) - 1));
        }
        if (!end)
            break;
        strncat(out, ".", sizeof out - strlen(out) - 1);
        label = end + 1;
    }
    (*env)->ReleaseStringUTFChars(env, name, in);
    return (*env)->NewStringUTF(env, out);
}

/*
 * Stand-in for the native library MelvaRio.UIAutomation.JavaBridge.Native, which is a Windows DLL
 * serving Windows named pipes. This one implements the five natives of
 * melvario.uiautomation.server.NamedPipeServer over a Unix domain socket at
 * /tmp/MelvaRio.UIAutomation.JavaBridge.<pid>: Create listens (once per process) and hands out a
 * handle for a new pipe instance, Connect accepts one client for it, Read, Write and Close work on
 * that client.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/un.h>
#include <unistd.h>

static pthread_mutex_t listen_lock = PTHREAD_MUTEX_INITIALIZER;
static int listen_fd = -1;
static char socket_path[108];

static void remove_socket(void) {
    unlink(socket_path);
}

static int ensure_listening(void) {
    pthread_mutex_lock(&listen_lock);
    if (listen_fd < 0) {
        struct sockaddr_un address;
        memset(&address, 0, sizeof(address));
        address.sun_family = AF_UNIX;
        snprintf(socket_path, sizeof(socket_path), "/tmp/MelvaRio.UIAutomation.JavaBridge.%d", (int) getpid());
        strcpy(address.sun_path, socket_path);
        unlink(socket_path);
        int fd = socket(AF_UNIX, SOCK_STREAM, 0);
        if (fd >= 0 && bind(fd, (struct sockaddr *) &address, sizeof(address)) == 0 && listen(fd, 16) == 0) {
            listen_fd = fd;
            atexit(remove_socket);
        } else if (fd >= 0) {
            close(fd);
        }
    }
    int result = listen_fd;
    pthread_mutex_unlock(&listen_lock);
    return result;
}

/* A handle points to the client descriptor of one pipe instance, -1 until a client connects. */
JNIEXPORT jlong JNICALL Java_melvario_uiautomation_server_NamedPipeServer_Create(JNIEnv *env, jobject self) {
    if (ensure_listening() < 0) return -1;
    int *client = malloc(sizeof(int));
    if (client == NULL) return -1;
    *client = -1;
    return (jlong) (intptr_t) client;
}

JNIEXPORT jboolean JNICALL Java_melvario_uiautomation_server_NamedPipeServer_Connect(JNIEnv *env, jobject self, jlong handle) {
    int *client = (int *) (intptr_t) handle;
    *client = accept(listen_fd, NULL, NULL);
    return *client >= 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_melvario_uiautomation_server_NamedPipeServer_Read(JNIEnv *env, jobject self, jlong handle, jbyteArray bytes, jint count) {
    int fd = *(int *) (intptr_t) handle;
    char *buffer = malloc(count > 0 ? count : 1);
    if (buffer == NULL) return JNI_FALSE;
    jint done = 0;
    while (done < count) {
        ssize_t n = recv(fd, buffer + done, count - done, 0);
        if (n <= 0) {
            free(buffer);
            return JNI_FALSE;
        }
        done += n;
    }
    (*env)->SetByteArrayRegion(env, bytes, 0, count, (jbyte *) buffer);
    free(buffer);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_melvario_uiautomation_server_NamedPipeServer_Write(JNIEnv *env, jobject self, jlong handle, jbyteArray bytes, jint count) {
    int fd = *(int *) (intptr_t) handle;
    jbyte *buffer = (*env)->GetByteArrayElements(env, bytes, NULL);
    jint done = 0;
    while (done < count) {
        ssize_t n = send(fd, buffer + done, count - done, MSG_NOSIGNAL);
        if (n <= 0) break;
        done += n;
    }
    (*env)->ReleaseByteArrayElements(env, bytes, buffer, JNI_ABORT);
    return done == count ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_melvario_uiautomation_server_NamedPipeServer_Close(JNIEnv *env, jobject self, jlong handle) {
    int *client = (int *) (intptr_t) handle;
    if (*client >= 0) close(*client);
    free(client);
}

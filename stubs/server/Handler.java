// Part of the stand-in for the app's own server (see Server.java).
package server;

/** Answers one call. Throw {@link Reply#refuse} to answer result 0 with a message. */
@FunctionalInterface
public interface Handler {
    Reply handle(Call call) throws Exception;
}

// Stand-in for Xiaomi push's MiPushCommandMessage (com.xiaomi.mipush.sdk): the result of a push command such as "register".
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private final String command;
    private final List<String> commandArguments;
    private final long resultCode;

    public MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
        this.command = command;
        this.commandArguments = commandArguments;
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    /** For "register": the regId first. */
    public List<String> getCommandArguments() {
        return commandArguments;
    }

    /** 0 = success. */
    public long getResultCode() {
        return resultCode;
    }
}

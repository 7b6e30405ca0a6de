package com.huawei.ecterminalsdk.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A command for the native layer. Gson writes it as {"cmd":int,"description":String,"param":{...}}:
 * cmd tells the commands apart (1xxx manager and login, 2xxx call, 3xxx conference, 4xxx
 * maintenance, 7xxx LDAP), description is the API name, param holds the arguments by name. Enum
 * arguments are passed as their index.
 */
public class TsdkRequest {
    private final int cmd;
    private final String description;
    private final Map<String, Object> param = new LinkedHashMap<>();

    /**
     * @param keyValues argument names and values in pairs: name1, value1, name2, value2 ...
     */
    public TsdkRequest(int cmd, String description, Object... keyValues) {
        this.cmd = cmd;
        this.description = description;
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            param.put((String) keyValues[i], keyValues[i + 1]);
        }
    }

    public String getDescription() {
        return description;
    }
}

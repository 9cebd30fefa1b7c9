/* Stand-in for Tencent MTA's game user (com.tencent.stat.StatGameUser). */
package com.tencent.stat;

public class StatGameUser implements Cloneable {
    private String worldName;
    private String account;
    private String level;

    public StatGameUser(String worldName, String account, String level) {
        this.worldName = worldName;
        this.account = account;
        this.level = level;
    }

    public String getWorldName() {
        return worldName;
    }

    public String getAccount() {
        return account;
    }

    public String getLevel() {
        return level;
    }

    @Override
    public StatGameUser clone() {
        return new StatGameUser(worldName, account, level);
    }
}

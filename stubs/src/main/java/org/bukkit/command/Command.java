// Stand-in (stubs/) of the Spigot 1.20.1 API for the stand-in host; not the real server code.
package org.bukkit.command;

public abstract class Command {
    private final String name;
    private String permission;
    private String permissionMessage;

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public Command setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
        return this;
    }

    /** True when the sender may run the command; otherwise tells the sender so. */
    public boolean testPermission(CommandSender target) {
        if (permission == null || target.hasPermission(permission)) {
            return true;
        }
        target.sendMessage(permissionMessage != null ? permissionMessage
                : "§cI'm sorry, but you do not have permission to perform this command.");
        return false;
    }
}

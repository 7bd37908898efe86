/*
 * A plain holder of a group's id and name, both null until their setters run.
 */
package versionx.guardpatrolling.Model;

public class Groups {
    private String groupId, groupName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}

package liveness.result;

/**
 * Mutable holder of one liveness output file's path, file type and action type; values are stored
 * as given, null included.
 */
public class LivenessFile {
    private String path;
    private String fileType;
    private String actionType;
    public LivenessFile(String path,String fileType,String actionType){
        this.path = path;
        this.fileType = fileType;
        this.actionType = actionType;
    }

    public String getActionType() {
        return actionType;
    }

    public String getFileType() {
        return fileType;
    }

    public String getPath() {
        return path;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

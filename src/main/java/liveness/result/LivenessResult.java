package liveness.result;

public class LivenessResult {
    private String livenessType;
    private LivenessFile[] livenessFiles;
    private int resultCode;
    /**
     * Leaves resultCode at 0 and the type and files null until set.
     */
    public LivenessResult(){

    }
    public LivenessFile[] getLivenessFiles() {
        return livenessFiles;
    }

    public String getLivenessType() {
        return livenessType;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * The array reference itself is kept, so later element changes by the caller show through.
     */
    public void setLivenessFiles(LivenessFile[] livenessFile) {
        this.livenessFiles = livenessFile;
    }

    public void setLivenessType(String livenessType) {
        this.livenessType = livenessType;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public LivenessResult(int resultCode){
        this.resultCode = resultCode;
    }
}

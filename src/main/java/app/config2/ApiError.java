package app.config2;

public class ApiError {
    private String message;
    private int code;

    public ApiError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public interface HttpStatus {
        int STATUS_BAD_REQUEST = 400;
        int STATUS_TOO_MANY_REQUESTS = 429;
        int STATUS_FORBIDDEN = 403;
    }
}

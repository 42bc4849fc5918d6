package app.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to insta/quiz-coin (no caller reads it).
 */
public class QuizCoinResponse {

    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    @SerializedName("coin")
    private String coin;
}

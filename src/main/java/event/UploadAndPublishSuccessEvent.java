package event;

/** Posted on the short video EventBus once a video is uploaded and published (upload step 10 done). */
public class UploadAndPublishSuccessEvent {
}

package com.zaltatro.shortvideo.media.avcomposition;

/**
 * the play end reason.
 */
public enum AVFinishReason {

    FinishReasonIdle, /**< finish status, the state machine in player idle state */

    FinishReasonStopped, /**< finish status, the state machine in player stopped state */

    FinishReasonError, /**< finish status, play error */

    FinishReasonPlayToEnd /**< finish status, play end */

}

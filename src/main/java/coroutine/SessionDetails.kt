package coroutine

/**
 * 세션 ID를 담는 데이터 클래스입니다.
 *
 * @property sessionId 세션 식별자입니다.
 */
data class SessionDetails(val sessionId: String)

package coroutine

import app.util.task.Subscriber
import sync.Mutex

/**
 * Mutex와 그에 연결된 Subscriber를 함께 보관하는 데이터 클래스입니다.
 */
data class Dependency(val mutex: Mutex, var subscriber: Subscriber? = null)

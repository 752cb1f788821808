// StudentAuthActionManager: the failures the education-promotion functions answer with
// (requestEduPromoCode / verifyEduPromoCode status codes 10001..10011).
package com.valnotix.elvedex.premium.task

object StudentAuthActionManager {
    class UidNotFoundException : Exception("uid not found")

    class NotEducationEmailException : Exception("not an education e-mail address")

    class SendGridException : Exception("the mail service refused the message")

    class SendEmailFailedException : Exception("the code could not be sent")

    class AlreadyVerifiedMailException : Exception("this e-mail address is already verified")

    class PromotionNotFoundException : Exception("no such promotion")

    class VerificationCodeNotMatchException : Exception("the code does not match")

    class UidAndPromotionDocIdNotMatchException : Exception("the session belongs to another user")

    class UnhandledException : Exception("unhandled answer")
}

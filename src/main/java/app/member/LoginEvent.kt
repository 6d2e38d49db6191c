package app.member

/** Posted on the EventBus after the user's profile has been refreshed and cached. */
class LoginEvent

package app.shared.base.feature.checkin.box

/**
 * One check-in box of the week: its id, the check-in days that open it, its coins and its status
 * (1 can be opened, 2 opened, 3 not reached yet).
 */
class BoxInfo(val id: Int, val number: Int, val coin: Int, val status: Int)

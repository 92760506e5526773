package com.priroto.walkerpal.modules.music

import android.content.Context
import android.os.Bundle
import android.view.View

import app.alert.CardOpenResultAlert
import app.common.ClearTopIntent
import app.music.game.CardPassFinishLambda
import app.music.game.CardThemeLoader
import app.music.game.GameBaseActivity

import com.priroto.songmoney.R

import kotlin.jvm.internal.Ref

/**
 * The card draw after a won round. Tapping the face-down card opens CardOpenResultAlert; its next
 * button reveals the drawn card here, and "再来一局" then starts another round.
 */
class CardPassActivity : GameBaseActivity() {
    // Set once the card is shown; CardThemeLoader then starts a new round instead of revealing.
    @JvmField var isCloseable = false

    private val dialogRef = Ref.ObjectRef<CardOpenResultAlert>()
    private val cardLoader = CardThemeLoader(this, dialogRef)

    companion object {
        fun start(context: Context) {
            context.startActivity(ClearTopIntent(context, CardPassActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_pass)
        findViewById<View>(R.id.cardTwo).setOnClickListener { openCard() }
        findViewById<View>(R.id.nextBtn).setOnClickListener { cardLoader.invoke("") }
    }

    @Suppress("UNCHECKED_CAST")
    private fun openCard() {
        val alert = CardOpenResultAlert(this, false)
        dialogRef.element = alert
        alert.nextCallback = cardLoader as (String) -> Unit
        alert.closeCallback = CardPassFinishLambda(this) as () -> Unit
        alert.show()
    }

    /**
     * Turns the revealed card into view, then shows the play-again button and runs onShown.
     */
    fun afterCardShown(onShown: () -> Unit) {
        val card = findViewById<View>(R.id.cardTwo)
        card.rotationY = 90f
        card.animate().rotationY(0f).setDuration(300).withEndAction {
            findViewById<View>(R.id.nextBtn).visibility = View.VISIBLE
            onShown()
        }.start()
    }
}

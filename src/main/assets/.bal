# class name event visible left top width height [text]
android.widget.TextView title Title true 5 5 230 35
android.widget.TextView conta Conta true 240 5 75 35
android.webkit.WebView webview1 webview1 true 5 45 310 420
android.widget.TextView titololst titololst false 0 0 320 40
android.widget.ListView lstmeditaz lstMeditaz false 0 41 320 389
android.widget.ListView lstauthor lstAuthor false 0 41 320 389
android.widget.Button closelst closeLst false 0 430 320 40
android.widget.EditText ricerca ricerca false 5 70 310 50
android.widget.Button annulla AnnullaSeek false 5 120 100 50 Annulla
android.widget.Button esegui EseguiSeek false 215 120 100 50 Esegui

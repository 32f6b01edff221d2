// Site-wide scripts of the web application.

package com.example.cameraxexample
